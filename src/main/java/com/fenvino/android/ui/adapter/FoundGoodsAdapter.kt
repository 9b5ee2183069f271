/*
 * Binds each news entity in the goods list to a single rounded cover image. Its layout comes from
 * item_found_goods, and no text is set.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class FoundGoodsAdapter() :
    MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_goods) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {
        // The item's path is appended to a fixed image-host prefix. The gray divider shape serves
        // as the placeholder, and the corner radius argument is 4.
        ImageUtils.loadRoundClipMiddle(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.path,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )

    }
}
