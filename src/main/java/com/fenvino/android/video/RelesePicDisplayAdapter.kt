/*
 * Shows picked album files as rows that share one layout. A type 0 entry becomes the add button,
 * with image and close hidden. A type 1 entry shows its picture with a close button.
 */
package com.fenvino.android.video

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.album.AlbumFile
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class RelesePicDisplayAdapter(
    list: ArrayList<AlbumFile>
) : BaseMultiItemQuickAdapter<AlbumFile, BaseViewHolder>(list) {

    /**
     * Both types inflate the same layout but stay separate view types, so RecyclerView never
     * reuses an add-row holder for a picture row.
     */
    init {
        addItemType(0, R.layout.item_release_pic_display)
        addItemType(1, R.layout.item_release_pic_display)
    }

    /**
     * 是否大于最大值
     */
    private fun isGreaterThan() = data.size > RelesePicActivity.MAX_PIC_COUNT + 1

    override fun convert(holder: BaseViewHolder, item: AlbumFile) {
        when (holder.itemViewType) {
            0 -> {
                holder.setVisible(R.id.iv_add, true)
                holder.setVisible(R.id.iv_image, false)
                holder.setVisible(R.id.iv_close, false)
            }
            // Type 1 holders only come back for type 1 rows, so iv_add keeps its inflated state
            // and is not reset here.
            1 -> {
                ImageUtils.loadRound(
                    context!!, item.path, R.color.devider,
                    holder.getView<ImageView>(R.id.iv_image)!!, 4f
                )
                holder.setVisible(R.id.iv_image, true)
                holder.setVisible(R.id.iv_close, true)
            }
        }
    }
}
