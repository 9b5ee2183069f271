/*
 * Shows each shielded string as plain text in a tv_name row, with no other state or click
 * handling.
 */
package com.fenvino.android.ui.report

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

class ShieldAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shield) {
    override fun convert(baseViewHolder: BaseViewHolder, item: String) {
        baseViewHolder.setText(R.id.tv_name, item)
    }
}
