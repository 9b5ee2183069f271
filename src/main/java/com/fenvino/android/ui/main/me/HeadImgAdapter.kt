/*
 * Shows FileImgBean images in a list, loading each filePath with Glide. The select marker is shown
 * only on the row whose layout position equals selpos.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.yxszhfw.R

class HeadImgAdapter(
    var act: Activity
) :
    BaseQuickAdapter<FileImgBean,BaseViewHolder>(R.layout.item_video_select, null) {


    /**
     * -1 means no row is selected; the caller sets this and refreshes the rows to move the marker.
     */
    var selpos = -1



    override fun convert(holder: BaseViewHolder, item: FileImgBean) {
        if (selpos == holder.layoutPosition){
            holder.setGone(R.id.select, false)
        } else {
            holder.setGone(R.id.select, true)
        }

        Glide.with(act).load(item.filePath).placeholder(R.drawable.editor_img_def_video)
            .error(R.drawable.editor_img_def_video).into(holder.getView<ImageView>(R.id.iv_media_video))
    }


}
