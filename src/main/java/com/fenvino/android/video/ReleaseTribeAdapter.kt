package com.fenvino.android.video

import android.app.Activity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.yxszhfw.R

class ReleaseTribeAdapter(
    var act: Activity
) : BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_txt) {

    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        val view = holder.getView<TextView>(R.id.txt)
        // An item whose tribeName equals the "@#+#" marker becomes the add entry: the add view
        // shows, and txt is cleared and unselected.
        if ("@#+#" == item.tribeName) {
            holder.setGone(R.id.add, false)
            holder.setText(R.id.txt, "")
            view.isSelected = false
        } else {
            // Real tribes hide the add view and show their name selected.
            holder.setGone(R.id.add, true)
            holder.setText(R.id.txt, item.tribeName)
            view.isSelected = true
        }
    }
}
