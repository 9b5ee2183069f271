/*
 * Binds each label string to the txt view of labitemlayout for the label list on the news detail
 * screen.
 */
package com.fenvino.android.ui.detail

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

class NewsLablesAdapter (): MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.labitemlayout){
    override fun convert(
        holder: BaseViewHolder,
        item: String
    ) {
        holder.setText(R.id.txt, item)

    }

}
