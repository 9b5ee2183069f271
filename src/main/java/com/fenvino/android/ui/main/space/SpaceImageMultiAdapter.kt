/*
 * Shows SpaceEntity posts as image cards in two layouts chosen by image shape. For each position,
 * the nested delegate reads the image width and height and returns view type 0 or 1. The adapter
 * then inflates item_space_video2 or item_space_image_big, and convert fills the cover, optional
 * rich text, like count, like icon and more button. spaceType, fixed at construction, and each
 * item's isHideIcon decide which action icons show.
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

class SpaceImageMultiAdapter(act: Activity, spaceType: Int) :
    MylBaseDelegateMultiAdapter<SpaceEntity, BaseViewHolder>() {

    /**
     * Image loads get this activity's application context, not the activity itself.
     */
    var act: Activity = act
    var spaceType: Int

    init {
        setMultiTypeDelegate(SpaceImageTypeDelegate())
        this.spaceType = spaceType
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity) {
        // Type 0 shows a wide image in the video layout, so its play icon is hidden.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }
        // The image's own width and height go to the loader to size the cover. Any null link in
        // dynamicInfo leaves both sizes null and puts "null" after the host prefix.
        ImageUtils.loadRoundTopClipMiddle(
            act.application,
            "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.imageInfo?.path,
            R.drawable.yuanjiao_4_gray_top,
            holder.getView(R.id.iv_cover),
            item.dynamicInfo?.imageInfo?.imgWidth,
            item.dynamicInfo?.imageInfo?.imgHeight
        )
        // Blank or whitespace-only content hides rtv_desc entirely. Otherwise the text is shown
        // uncollapsed at size 12 together with the post's links.
        if (!StringUtils.isTrimEmpty(item.dynamicInfo?.dynamicContent)) {
            val richCollapsedTextLayout =
                holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richCollapsedTextLayout.setNoCollapsedText()
            richCollapsedTextLayout.setTextSize(12)
            richCollapsedTextLayout.setText(item.dynamicInfo?.dynamicContent, item.dynamicInfo?.links)
            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }
        holder.setText(
            R.id.tv_like,
            StringUtils.formatNum2W(item.dynamicInfo?.likeNum)
        )
        if ("1" == item.dynamicInfo?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // spaceType 0 hides the more button on every row. For any other spaceType, only items with
        // isHideIcon set hide it.
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }
        // setVisible(false) keeps the space of the like views in the layout, unlike setGone above.
        // Both branches run so a recycled row resets.
        if (item.isHideIcon) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }
    }

    /**
     * Maps each post to layout 0 or 1 from the stored image size.
     */
    class SpaceImageTypeDelegate : BaseMultiTypeDelegate<SpaceEntity>() {
        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity>, position: Int): Int {
            val data = data.get(position)
            val imgWidth = data?.dynamicInfo?.imageInfo?.imgWidth
            val imgHeight = data?.dynamicInfo?.imageInfo?.imgHeight
            return if (isBigImage(imgWidth, imgHeight)) 1 else 0
        }

        /**
         * Example: width "600" and height "800" give 600 <= 800, so type 1 and the big layout.
         * Width "800" and height "600" give type 0, the video layout. Equal sides also give type
         * 1.
         */
        fun isBigImage(imgWidth: String?, imgHeight: String?): Boolean {
            val width = StringUtils.parseInt(imgWidth)
            val height = StringUtils.parseInt(imgHeight)
            return width <= height
        }

    }
}
