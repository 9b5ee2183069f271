/*
 * Binds each post of a topic page; the adapter starts empty and the topic page fills it with
 * setNewInstance or addData. A post's video cover wins even when images exist. With no video and
 * no images, the cover view is hidden.
 */
package com.fenvino.android.ui.topic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.ArrayList;

import me.goldze.android.utils.StringUtils;

/**
 * The posts of a topic page: cover (the video's, else the first image), text, time and likes.
 */
public class TopicDynamicAdapter extends BaseQuickAdapter<TopicDetailEntity.DynamicInfo, BaseViewHolder> {

    public TopicDynamicAdapter() {
        // Starts with an empty list of its own, replaced when the first page arrives.
        super(R.layout.item_topic_dynamic, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicDetailEntity.DynamicInfo info) {
        String cover = null;
        if (info.getVideoInfo() != null) {
            cover = info.getVideoInfo().getCoverUrl();
        } else if (info.getImgList() != null && !info.getImgList().isEmpty()) {
            cover = info.getImgList().get(0).getUrl();
        }
        ImageView coverView = holder.getView(R.id.iv_cover);
        // The cover view is hidden when neither source gave a URL; otherwise it is loaded from the
        // image-host prefix with radius 4.
        holder.setGone(R.id.iv_cover, cover == null);
        if (cover != null) {
            ImageUtils.loadRoundClip(getContext(), "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/" + cover,
                    R.drawable.yuanjiao_4_gray_top, coverView, 4);
        }
        // The play icon appears only on posts that have videoInfo.
        holder.setGone(R.id.iv_play, info.getVideoInfo() == null);
        holder.setText(R.id.tv_content, info.getDynamicContent());
        // Shows the time from createTime, parsed as a long, up to now as a relative span.
        holder.setText(R.id.tv_time, TimeUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(info.getCreateTime())));
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(info.getLikeNum()));
        // The filled like icon is used only when isLike is exactly "1".
        holder.setImageResource(R.id.iv_like, "1".equals(info.getIsLike()) ? R.drawable.dianzan_icon : R.drawable.like_white);
    }
}
