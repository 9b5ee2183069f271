/*
 * Shows each emoji bean's static image as a rounded cell in the item_meme layout, with the gray
 * divider drawable shown until the image loads.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class MemeAdapter : MylBaseQuickAdapter<EmojiEntity.EmojiBean, BaseViewHolder>(R.layout.item_meme) {
    override fun convert(holder: BaseViewHolder, item: EmojiEntity.EmojiBean) {
        // Uses the same layout, view id and 5.0f argument as the non-add cells of
        // EmojiCollectionAdapter, so the two grids look the same.
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.staticImg?.url,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_emoji),
            5.0f
        )
    }
}
