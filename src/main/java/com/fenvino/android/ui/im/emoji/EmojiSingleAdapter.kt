/*
 * Shows single emoji in a grid with an add button at position 0. The check marks on the other
 * cells are shown or hidden according to the currentType mode.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class EmojiSingleAdapter :
    MylBaseQuickAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(R.layout.item_emoji_face) {
    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        // The first cell is the "add" button
        if (holder.adapterPosition == 0) {
            // As in EmojiCollectionAdapter, the bean at position 0 is ignored, so the data must
            // begin with a dummy entry.
            ImageUtils.loadFull(
                context,
                R.drawable.emoji_add,
                R.drawable.emoji_add,
                holder.getView<ImageView>(R.id.iv_emoji)
            )
            // The add cell never shows a check mark, whatever the mode, and hiding it here also
            // clears any state left by a recycled view.
            holder.setVisible(R.id.iv_check, false)
        } else {
            ImageUtils.loadRoundClipMiddle(
                context,
                "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.staticImg?.url,
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_emoji),
                7.0f
            )
            // Type 0 hides the check marks; any other type shows them
            if (currentType == 0) {
                holder.setVisible(R.id.iv_check, false)
            } else {
                holder.setVisible(R.id.iv_check, true)
                // The mark turns blue when item.isChecked is true and white otherwise. The
                // isChecked value itself is set outside this adapter.
                if (item.isChecked) {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_blue)
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_white)
                }
            }
        }
    }

    /**
     * Changing this value does not refresh the grid by itself, so callers must notify the adapter
     * after changing it for the check marks to update.
     */
    var currentType: Int = 0
}
