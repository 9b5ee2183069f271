/*
 * Binds one search result row. It loads the rounded cover and the circular author avatar from the
 * media host, then shows the author's identity badge, the HTML-formatted description and nickname,
 * the publish time and the like count, with a like icon that reflects the current user's like
 * state.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchVideoAdapter(var layoutId: Int) : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(
    layoutId
) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageUtils.loadRoundTopClipMiddle(context,"https://img.media-host.example/v1/AUTH_PLACEHOLDER/"+ item?.cover?.coverUrl,R.drawable.yuanjiao_9_grayf4,holder.getView<ImageView>(R.id.iv_cover));
        ImageUtils.loadCircle(context,"https://img.media-host.example/v1/AUTH_PLACEHOLDER/"+ item?.userInfo?.headAvatar,R.drawable.head,holder.getView<MylHeadImageView>(R.id.iv_header).getHeadImageView())
        holder.getView<MylHeadImageView>(R.id.iv_header)?.setIdentityInfo(item?.userInfo?.capacityInfo)
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item?.dynamicInfo?.content));
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.userInfo?.accountNickName));
        // pushTime is parsed to a long and formatted by TimeUtils.dateFormat, then every dash in
        // the result is replaced by a dot.
        holder.setText(R.id.tv_create_time, TimeUtils.dateFormat(StringUtils.parseLong(item?.dynamicInfo?.pushTime))?.replace("-","."));
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum));
        // Both branches set the icon, so a recycled holder never keeps the previous row's like
        // state. Any isThumb other than "1", including null, shows the white icon.
        if ("1".equals(item.isThumb)) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon);
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white);
        }
    }

}
