/*
 * Binds video entities to cells. Each cell shows a rounded cover image and the dynamic's content
 * as its title.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class FoundVideoAdapter() :
    MylBaseQuickAdapter<FoundEntity.VideoEntity, BaseViewHolder>(R.layout.item_found_video) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.VideoEntity) {
        // Unlike the other Found adapters, this one uses the loadRoundClipBig variant, with a
        // corner radius argument of 4.
        ImageUtils.loadRoundClipBig(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.coverUrl,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_title, item.dynamicContent)

    }
}
