/*
 * RecyclerView for use inside a ViewPager2 that stops its parent from intercepting touches until a
 * horizontal drag is clearly meant for the pager. The start point of each gesture is stored in
 * startX and startY on ACTION_DOWN and compared against every move.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAtViewPager2 : RecyclerView {

    var startX: Int = 0
    var startY: Int = 0

    constructor(context: Context) : super(context) {
        val mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                //记录手指按下的位置
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                //请求父控件及祖宗控件不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                //结束的位置
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                //X轴滑动的距离
                val disX = Math.abs(endX - startX)
                //Y轴滑动的距离
                val disY = Math.abs(endY - startY)
                //是否X轴滑动的距离大
                if (disX > disY) {
                    //横向滑动超过100时允许父控件拦截
                    if (disX > 100)
                        // The parent may intercept only when horizontal travel beats vertical
                        // travel and exceeds 100 px. For example, 120 across and 30 down lets the
                        // pager take over, 80 across does not, and a mostly vertical move blocks
                        // the parent again.
                        parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            // Both up and cancel lift the block so it does not outlast the gesture.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {//事件取消
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
