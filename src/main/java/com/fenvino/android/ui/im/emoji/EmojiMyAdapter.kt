/*
 * Lists the user's own meme packs, showing each pack's icon and name. Through DraggableModule the
 * list can be reordered by dragging.
 */
package com.fenvino.android.ui.im.emoji

import android.widget.ImageView
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

/**
 * DraggableModule lets BaseRecyclerViewAdapterHelper provide a draggableModule that moves items
 * within the adapter's data list. Whoever owns the list must read the new order back from it.
 */
class EmojiMyAdapter : MylBaseQuickAdapter<MemeEntity.MemeBean, BaseViewHolder>(R.layout.item_emoji_my),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: MemeEntity.MemeBean) {
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.picture-store.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.memeIcon,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover),
            4.0f
        )
        // The name is set on every bind so that recycled cells do not keep an earlier pack's
        // title.
        holder.setText(R.id.tv_title, item.memeName)
    }
}
