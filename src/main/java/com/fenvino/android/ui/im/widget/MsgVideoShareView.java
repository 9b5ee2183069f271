/*
 * Shows one card layout for two kinds of shared post. Type "1" with a VideoShare body and type "7"
 * with an ImageShare body fill the same views: cover, circular avatar, organisation, nickname,
 * like and comment counts, and content passed through EmojiUtils2.emojiRecovery. The branches
 * differ only in the tvTime view. For a video it shows the formatted duration, and for an image
 * post it shows the picture count. Each constructor inflates the layout and caches the views
 * through init before setMessage can fill them. Cover and avatar paths are appended to a fixed
 * image-host prefix.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TimeUtils;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.InnerMessage;

import me.goldze.android.utils.StringUtils;

public class MsgVideoShareView extends FrameLayout {
    private ImageView ivCover;
    private ImageView ivHeader;
    private TextView tvTime;
    private TextView tvComment;
    private TextView tvLike;
    private TextView tvCollege;
    private TextView tvNike;
    private TextView tvTitle;

    public MsgVideoShareView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The views are looked up by id in the inflated video-share layout, and both message kinds
     * reuse them.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_im_video_share, this);
        tvTime = view.findViewById(R.id.tv_time);
        ivCover = view.findViewById(R.id.iv_cover);
        ivHeader = view.findViewById(R.id.iv_header);
        tvComment = view.findViewById(R.id.tv_comment);
        tvLike = view.findViewById(R.id.tv_like);
        tvCollege = view.findViewById(R.id.tv_college);
        tvNike = view.findViewById(R.id.tv_nike);
        tvTitle = view.findViewById(R.id.tv_title);

    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MsgVideoShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only the two type codes, each paired with its body class, change the card. Any other
     * combination leaves the earlier content in place.
     */
    public void setMessage(InnerMessage message) {
        if ("1".equals(message.getType())) {
            Object body = message.getBody();
            if (body instanceof InnerMessage.VideoShare) {
                InnerMessage.VideoShare share = (InnerMessage.VideoShare) body;
                String url = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getCoverUrl();
                ImageUtils.loadRoundClipMiddle(getContext(), url, 0, ivCover, 5.0F);
                String hurl = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getAvatarUrl();
                // The avatar is loaded with placeholder 0, so unlike the news card no head
                // drawable appears while it loads.
                ImageUtils.loadCircle(getContext(), hurl, 0, ivHeader);
                tvCollege.setText(share.getOrgName());
                tvNike.setText(share.getNickName());
                tvLike.setText(StringUtils.formatNum2W(share.getLikeNum()));
                tvComment.setText(StringUtils.formatNum2W(share.getCommentNum()));
                tvTitle.setText(EmojiUtils2.emojiRecovery(share.getContent()));

                // The time string is treated as seconds. It is parsed as a float and multiplied by
                // 1000 before the int cast. For example, "12.5" becomes 12500 ms, so the fraction
                // is kept to the millisecond before formatMillisec formats it.
                String duration = TimeUtils.formatMillisec((int) (StringUtils.parseFloat(share.getTime()) * 1000));
                tvTime.setText(duration);
            }
        } else if ("7".equals(message.getType())) {
            Object body = message.getBody();
            if (body instanceof InnerMessage.ImageShare) {
                InnerMessage.ImageShare share = (InnerMessage.ImageShare) body;
                String url = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getCoverUrl();
                ImageUtils.loadRoundClipMiddle(getContext(), url, 0, ivCover, 5.0F);
                String hurl = "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + share.getAvatarUrl();
                ImageUtils.loadCircle(getContext(), hurl, 0, ivHeader);
                tvCollege.setText(share.getOrgName());
                tvNike.setText(share.getNickName());
                tvLike.setText(StringUtils.formatNum2W(share.getLikeNum()));
                tvComment.setText(StringUtils.formatNum2W(share.getCommentNum()));
                tvTitle.setText(EmojiUtils2.emojiRecovery(share.getContent()));
                // A blank or whitespace-only picture count clears the label, so a reused view does
                // not keep an old duration. Otherwise a value such as "3" is wrapped in the count
                // phrase.
                if (StringUtils.isTrimEmpty(share.getPictureNum())) {
                    tvTime.setText("");
                } else {
                    tvTime.setText("共" + share.getPictureNum() + "张");
                }
            }
        }
    }

}
