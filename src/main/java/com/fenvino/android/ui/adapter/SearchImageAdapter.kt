/*
 * Binds image-post search results. Each row picks a normal or a tall cover view from the cover's
 * proportions and loads the cover and the author's avatar from a fixed base URL. It then fills in
 * the text, date, like count and like icon. When big is true at construction, every row uses the
 * tall cover view.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchImageAdapter(var big: Boolean) :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_image) {


    //宽度不大于高度时按大图显示
    fun isBigImage(width: String?, height: String?): Boolean {
        // Both strings go through StringUtils.parseInt. For example, 600x800 gives 600 <= 800,
        // which is true, and 800x600 gives false; equal sides count as big.
        return StringUtils.parseInt(width) <= StringUtils.parseInt(height)
    }


    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {

        // The normal cover is used only when the image is wider than it is tall and big is false.
        // Each branch hides one view and shows the other, so a recycled holder never shows both.
        if (!isBigImage(item.cover?.coverW, item.cover?.coverH) && !big){
            holder.setGone(R.id.iv_cover,false)
            holder.setGone(R.id.iv_cover_big,true)
            ImageUtils.loadRoundTopClipMiddle(
                context,
                "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverUrl,
                R.drawable.yuanjiao_9_grayf4,
                holder.getView(R.id.iv_cover)
            )
        }else{
            holder.setGone(R.id.iv_cover,true)
            holder.setGone(R.id.iv_cover_big,false)
            ImageUtils.loadRoundTopClipMiddle(
                context,
                "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverUrl,
                R.drawable.yuanjiao_9_grayf4,
                holder.getView(R.id.iv_cover_big)
            )
        }
        ImageUtils.loadCircle(
            context,
            "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + item.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        //认证
        val view = holder.getView<MylHeadImageView>(R.id.iv_header)
        view.setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.dynamicInfo?.content))
        holder.setText(R.id.tv_name,StringUtils.htmlFormat(item.userInfo?.accountNickName))
        // pushTime is parsed to a long and formatted by TimeUtils.dateFormat, and then dashes
        // become dots; the safe call leaves null when dateFormat returns null.
        holder.setText(R.id.tv_create_time,TimeUtils.dateFormat(StringUtils.parseLong(item.dynamicInfo?.pushTime))?.replace("-", "."))
        holder.setText(R.id.tv_like,StringUtils.formatNum2W(item.thumbNum))
        // Only the string "1" selects dianzan_icon; any other value, including null, shows
        // like_white, and both branches reset the icon on recycled rows.
        if("1" == item.isThumb){
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }


}
