/*
 * Binds each lableentity to an item_txt row by showing its labelName in the txt view, and keeps
 * the Activity passed in as act.
 */
package com.fenvino.android.video

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.android.yxszhfw.R

class LablesAdapter(act: Activity) :
        BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.item_txt) {

    var act: Activity

    init {
        this.act=act
    }
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt, item.labelName)
    }
}
