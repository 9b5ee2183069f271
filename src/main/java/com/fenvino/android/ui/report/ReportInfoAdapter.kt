/*
 * Binds report-type entries to the item_report_info layout, putting each entry's reportTypeName in
 * the title view and its reportTypeDesc in the description view.
 */
package com.fenvino.android.ui.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.yxszhfw.R

/**
 * One row per report-type group: its name and what it covers.
 */
class ReportInfoAdapter : BaseQuickAdapter<ReportTypeEntity.ChildrenType, BaseViewHolder>(R.layout.item_report_info) {
    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.ChildrenType) {
        holder.setText(R.id.tv_info_title, item.reportTypeName)
        holder.setText(R.id.tv_info_desc, item.reportTypeDesc)
    }
}
