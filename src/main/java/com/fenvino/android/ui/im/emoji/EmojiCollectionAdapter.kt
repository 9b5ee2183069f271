/*
 * Fills a grid of collected emoji in which the first position is reserved for an add button. Every
 * later position loads the bean's static image into a rounded cell.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class EmojiCollectionAdapter : MylBaseQuickAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(R.layout.item_meme) {
    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        // The first cell is the "add" button
        if (holder.adapterPosition == 0) {
            // The bean at position 0 is never read, so callers must put a dummy bean first in the
            // data list. Because views are recycled, this branch must set the image each time it
            // binds.
            ImageUtils.loadFull(
                context,
                R.drawable.emoji_add,
                R.drawable.emoji_add,
                holder.getView<ImageView>(R.id.iv_emoji)
            )
        } else {
            // Shows the gray divider drawable until the image loads, with 5.0f as the last
            // argument. EmojiSingleAdapter passes 7.0f and EmojiMyAdapter 4.0f for the same kind
            // of cell.
            ImageUtils.loadRoundClipMiddle(
                context,
                "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.staticImg?.url,
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_emoji),
                5.0f
            )
        }
    }
}
