/*
 * Shows a list of frame thumbnails, loading each entity's bitmap into video_thumb with Glide and
 * painting the background of the row at index sel blue and every other row black. The caller
 * chooses the row through setpos; setpos triggers no redraw itself, so rows must be rebound before
 * the new highlight appears.
 */
package com.fenvino.android.video.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.yxszhfw.R

class ThumbnailAdapter(data: MutableList<FmEntity>) :
    BaseQuickAdapter<FmEntity, BaseViewHolder>(R.layout.adapter_thumbnail, data) {
    var sel :Int =-1
    var oldsel :Int =-1

    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        val view = holder.getView<ImageView>(R.id.video_thumb)
        Glide.with(context).load(item.bitmap).into(holder.getView(R.id.video_thumb));
       // The row index comes from looking the item up in the adapter's data list. With sel = 2,
       // only the third thumbnail turns blue; with sel = -1, the sel >= 0 check keeps every row
       // black.
       var row= getItemPosition(item)
        // the selected thumbnail gets a highlighted background
        if(sel==row &&sel>=0){
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_myl))
        }
        else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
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
