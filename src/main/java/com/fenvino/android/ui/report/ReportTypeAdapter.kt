/*
 * Lists report types as selectable labels whose selected state mirrors each item's isChecked flag.
 */
package com.fenvino.android.ui.report

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.yxszhfw.R

class ReportTypeAdapter(act: Context) : BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder>(R.layout.item_report_type) {
    override fun convert(baseViewHolder: BaseViewHolder, item: ReportTypeEntity.RealyType) {
        baseViewHolder.setText(R.id.tv_name, item.reportTypeName)
        baseViewHolder.getView<TextView>(R.id.tv_name).isSelected = item.isChecked
        // A new listener on each bind ties the recycled view to the current item, so a click flips
        // this item's flag and not a former one's.
        baseViewHolder.getView<TextView>(R.id.tv_name).setOnClickListener(ToggleClickListener(item))
    }
}
