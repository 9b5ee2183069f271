/*
 * Shows thumbnails for a two-type list in which both types share one layout and differ only in how
 * convert fills the row. Type 1 entities load their bitmap with Glide and show the video_cover
 * view. Type 2 entities hide the cover and start no image load. setpos stores the selection
 * values.
 */
package com.fenvino.android.video.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.yxszhfw.R

class ThumbnailAdapter2(data: MutableList<FmEntity>) :
    BaseMultiItemQuickAdapter<FmEntity, BaseViewHolder>(data) {
    var sel :Int =-1
    var oldsel :Int =-1

    /**
     * Type 1 and type 2 are both registered with adapter_thumbnails, so an entity's itemType must
     * be 1 or 2 for its row to have a layout.
     */
    init {
        addItemType(1, R.layout.adapter_thumbnails)
        addItemType(2, R.layout.adapter_thumbnails)
    }
    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        when (item.itemType) {
            1 -> {
                Glide.with(context).load(item.bitmap).into(holder.getView<ImageView>(R.id.video_thumb));
                holder.setVisible(R.id.video_cover,true)
            }
            2 -> {
                val view = holder.getView<ImageView>(R.id.video_thumb)
                holder.setVisible(R.id.video_cover,false)
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: FmEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
    }
    fun setpos(sel :Int ,oldsel :Int){
        this.sel =sel
        this.oldsel=oldsel
    }
}
