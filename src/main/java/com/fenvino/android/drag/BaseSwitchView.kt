/*
 * Abstract RelativeLayout base whose subclasses must implement setTouchRangeListener, which takes
 * a MotionEvent and an optional TouchRangeListener that defaults to null.
 */
package com.fenvino.android.drag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

abstract class BaseSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setTouchRangeListener(motionEvent: MotionEvent, listener: TouchRangeListener? = null)
}
