/*
 * Binds each store meme pack to a row with its icon, title and description. It also sets a button
 * whose text and selected state depend on whether the pack is already collected.
 */
package com.fenvino.android.ui.im.emoji

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class EmojiShopAdapter :
    MylBaseQuickAdapter<MemeEntity.MemeBean, BaseViewHolder>(R.layout.item_emoji_shop) {
    override fun convert(holder: BaseViewHolder, item: MemeEntity.MemeBean) {
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.memeIcon,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover),
            5.0f
        )
        holder.setText(R.id.tv_title, item.memeName)
        holder.setText(R.id.tv_desc, item.memeDesc)
        // Collection status is the string "1". Putting the literal on the left keeps a null
        // isCollection from throwing, and null counts as not collected.
        if ("1" == item.isCollection) {
            // A collected pack's button says "Remove" (移除) and is marked selected.
            holder.setText(R.id.btn_add, "移除")
            holder.getView<View>(R.id.btn_add).isSelected = true
        } else {
            // Both branches set the text and the selected flag so that a recycled row never keeps
            // the previous pack's state.
            holder.setText(R.id.btn_add, "添加")
            holder.getView<View>(R.id.btn_add).isSelected = false
        }
    }
}
