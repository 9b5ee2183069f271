/*
 * Builds the same two-layout image cards for SpaceEntity.SpaceBean items. Here the image, text and
 * links sit directly on the item, while the like count and like flag come from interplay. The
 * delegate picks type 0 or 1 from imgWidth and imgHeight, the adapter inflates the matching
 * layout, and convert fills the cover, text, likes and more button. spaceType and isHideIcon gate
 * the icons.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class SpaceImageMultiAdapter2(act: Activity, spaceType: Int) :
    MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    var act: Activity = act
    var spaceType: Int

    init {
        setMultiTypeDelegate(SpaceImage2TypeDelegate())
        this.spaceType = spaceType
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // Type 0 is a wide image shown in the video layout, so the play icon is hidden.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }
        // A null imageInfo passes null sizes and puts the text "null" after the host prefix.
        ImageUtils.loadRoundTopClipMiddle(
            act.application,
            "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.imageInfo?.path,
            R.drawable.yuanjiao_4_gray_top,
            holder.getView(R.id.iv_cover),
            item.imageInfo?.imgWidth,
            item.imageInfo?.imgHeight
        )
        // Content made only of whitespace counts as empty and hides rtv_desc.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)) {
            val richCollapsedTextLayout =
                holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richCollapsedTextLayout.setNoCollapsedText()
            richCollapsedTextLayout.setTextSize(12)
            richCollapsedTextLayout.setText(item.dynamicContent, item.links)
            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }
        holder.setText(
            R.id.tv_like,
            StringUtils.formatNum2W(item.interplay?.likeNum)
        )
        // Only "1" marks a post as liked; a null interplay gives the white icon.
        if ("1" == item.interplay?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // The more button shows only when spaceType is not 0 and the item's isHideIcon is false.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }
        // The like count and icon become invisible but keep their space. Both branches set
        // visibility so a recycled row does not carry the previous item's state.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }

    class SpaceImage2TypeDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {
        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val data = data.get(position)
            val imgWidth = data?.imageInfo?.imgWidth
            val imgHeight = data?.imageInfo?.imgHeight
            return if (isBigImage(imgWidth, imgHeight)) 1 else 0
        }

        /**
         * Portrait and square images map to type 1. A 720 by 1280 image gives true, while 1280 by
         * 720 gives false and type 0.
         */
        fun isBigImage(imgWidth: String?, imgHeight: String?): Boolean {
            val width = StringUtils.parseInt(imgWidth)
            val height = StringUtils.parseInt(imgHeight)
            return width <= height
        }

    }
}
