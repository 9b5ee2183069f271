/*
 * Each click flips a report type's isChecked and copies the new value to the clicked view's
 * selected state.
 */
package com.fenvino.android.ui.report

import android.view.View

import com.fenvino.android.entity.ReportTypeEntity

/**
 * 点击切换选中状态
 */
class ToggleClickListener constructor(
    private val type: ReportTypeEntity.RealyType
) : View.OnClickListener{
    override fun onClick(v: View) {
        type.isChecked = !type.isChecked
        v.isSelected = type.isChecked
    }
}
