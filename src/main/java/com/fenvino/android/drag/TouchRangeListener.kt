/*
 * Callbacks for in-range changes, which receive the BaseSwitchView concerned, and for a release
 * within range.
 */
package com.fenvino.android.drag

interface TouchRangeListener {
    // 是否在可触摸范围
    fun touchInRange(inRange: Boolean, switchView: BaseSwitchView)
    // 在范围内抬起手指
    fun touchUpInRange()
}
