/*
 * Shows tribe home labels as plain text. The constructor copies datas with toMutableList, so later
 * changes to datas itself do not reach the adapter's list.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

class TribeHomeLabelAdapter(var datas : List<String>) : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_label_tribe_home, datas.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt,item)

    }
}
