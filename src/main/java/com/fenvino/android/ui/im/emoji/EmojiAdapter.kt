/*
 * Binds each EmojiModel to an item_emoji cell by loading a remote image whose address is a fixed
 * base path followed by the model's url, scaled with ImageUtils.loadFull.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.widget.textspanlib.model.EmojiModel

class EmojiAdapter : MylBaseQuickAdapter<EmojiModel, BaseViewHolder>(R.layout.item_emoji) {
    override fun convert(holder: BaseViewHolder, item: EmojiModel) {
        // No placeholder drawable is passed here, unlike the other adapters in this package, so
        // the cell stays empty until the image arrives.
        ImageUtils.loadFull(
            context,
            "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.url,
            holder.getView<ImageView>(R.id.iv_emoji)
        )
    }
}
