/*
 * Linear layout manager that uses a LinearSnapHelper so scrolling settles on one item, and reports
 * page events to a ViewPagerListener. Each scroll call stores its delta in mDrift. When a child
 * detaches, that sign decides whether the move counts as towards the next item. Once scrolling
 * goes idle, the snapped view's position is reported as the selected page. A child attaching while
 * it is the only child counts as initial setup.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class RecyViewLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int) : super(context, orientation, false) {
        init()
    }

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        init()
    }

    private var snapHelper: LinearSnapHelper? = null
    private var recyclerView: RecyclerView? = null
    private fun init() {
        snapHelper = LinearSnapHelper()
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Removing the listener before adding it keeps repeated attaches from registering it
        // twice.
        snapHelper?.attachToRecyclerView(view)
        recyclerView = view
        recyclerView?.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
        recyclerView?.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Only the sign matters later. For example, dy = 40 gives isNext true on release, while dy
        // = -40 gives false.
        mDrift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        mDrift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            // 滚动停止
            RecyclerView.SCROLL_STATE_IDLE -> {
                // If no view is snapped, the function returns without a callback.
                val position = getPosition(snapHelper!!.findSnapView(this) ?: return)
                // Fires only when exactly one child is attached, so nothing is reported while a
                // neighbour is still partly laid out. With 10 items, a snap to position 9 passes
                // isBottom as true.
                if (mOnRecycleViewListener != null && getChildCount() == 1) {
                    mOnRecycleViewListener!!.onPageSelected(position, position == itemCount - 1)
                }
            }
            // 用户开始拖拽
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                snapHelper!!.findSnapView(this)?.let { getPosition(it) }
            }
            // 惯性 自动滚动
            RecyclerView.SCROLL_STATE_SETTLING -> {
                snapHelper!!.findSnapView(this)?.let { getPosition(it) }
            }
        }
    }

    private val mChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        // 只剩一个子 View 时视为初始化完成
        override fun onChildViewAttachedToWindow(view: View) {
            // Runs only when a listener is set and the freshly attached view is the sole child.
            mOnRecycleViewListener?.let {
                getChildCount().takeIf { it == 1 }?.let {
                    mOnRecycleViewListener?.onInitComplete(view)
                }
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // A zero drift counts as forward, so a release with no scroll since attach reports
            // isNext as true.
            if (mDrift >= 0) {
                mOnRecycleViewListener?.onPageRelease(true, getPosition(view))
            } else {
                mOnRecycleViewListener?.onPageRelease(false, getPosition(view))
            }
        }
    }

    /**
     * 设置监听
     * @param viewPagerListener ViewPagerListener
     */
    fun setOnViewPagerListener(viewPagerListener: ViewPagerListener?) {
        // Passing null stops all page callbacks.
        this.mOnRecycleViewListener = viewPagerListener
    }

    private var mOnRecycleViewListener: ViewPagerListener? = null
    private var mDrift = 0
    companion object
}
