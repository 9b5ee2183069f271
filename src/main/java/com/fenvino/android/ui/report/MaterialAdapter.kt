/*
 * Shows material images where type 0 is the add button and type 1 a chosen picture, both using one
 * layout. The multi-item base adapter reads the type from each AlbumEntity, and convert fills the
 * shared views by that type.
 */
package com.fenvino.android.ui.report

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import java.util.ArrayList

class MaterialAdapter(list: ArrayList<AlbumEntity>) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(list) {
    init {
        // 0：添加按钮，1：已选图片
        addItemType(0, R.layout.item_myl_material)
        addItemType(1, R.layout.item_myl_material)
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: AlbumEntity) {
        when (baseViewHolder.itemViewType) {
            0 -> {
                baseViewHolder.getView<ImageView>(R.id.iv_add).setImageResource(R.drawable.pic_add)
                baseViewHolder.setGone(R.id.iv_image, true)
            }
            1 -> {
                // Loads the local mPath with 4f rounded corners, then shows the view that the add
                // branch hides.
                ImageUtils.loadRound(context, item.getmPath(), R.color.devider, baseViewHolder.getView(R.id.iv_image), 4f)
                baseViewHolder.setGone(R.id.iv_image, false)
            }
        }
    }
}
