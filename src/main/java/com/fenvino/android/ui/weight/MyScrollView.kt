/*
 * Outer NestedScrollView that holds a content block above a RecyclerView so the two scroll as one.
 * On each measure the RecyclerView is sized to this view's height and contentHeight is read from
 * the content view. Nested pre-scrolls and flings are taken by this view only until scrollY
 * reaches contentHeight; after that, scrolling and any leftover fling go to the RecyclerView.
 * onFinishInflate must have found both views before the first measure.
 */
package com.fenvino.android.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.yxszhfw.R

class MyScrollView : NestedScrollView {
    lateinit var mContext: Context
    /**
     * Height of the content block from the latest onMeasure; the outer scroll position is held at
     * or below it.
     */
    var contentHeight: Int = 0
    lateinit var linLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var contentView: View

    val TAG_CONTENT = "content_scroll"
    val TAG_RECYCLE = "recycleview"


    constructor(cn: Context) : super(cn) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet) : super(cn, attrs) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(cn, attrs, defStyleAttr) {
        mContext = cn
    }


    private fun findTagViews(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val v = view.getChildAt(i)
                val tag = v.tag as String
                if (TAG_CONTENT == tag) {
                    if (contentView == null) {
                        contentView = v
                    }
                }
                if (TAG_RECYCLE == tag) {
                    if (recyclerView == null) {
                        recyclerView = v as RecyclerView
                    }
                }
                if (v is ViewGroup) {
                    findTagViews(v)
                }
            }
        } else {
            val tag = view.tag as String
            if (TAG_CONTENT == tag) {
                if (contentView == null) {
                    contentView = view
                }
            }
            if (TAG_RECYCLE == tag) {
                if (recyclerView == null) {
                    recyclerView = view as RecyclerView
                }
            }
        }
    }


    override fun fling(velocityY: Int) {
        // FlingUtils turns the velocity into a distance so it can be split between this view and
        // the RecyclerView. For example, contentHeight 500, scrollY 300 and a distance of 400 give
        // 200 here and 200 to the list. Once scrollY reaches contentHeight, this view does not
        // fling at all.
        val totalDistance: Double = FlingUtils.getDistanceByVelocity(mContext, velocityY)

        if (scrollY < contentHeight) {
            if (scrollY + totalDistance <= contentHeight) {
                super.fling(velocityY)
            } else if (scrollY + totalDistance > contentHeight) {
                //计算出滚动容器需要消费的距离
                val containerDistance = (contentHeight - scrollY).toDouble()
                //计算滚动容器消费了整个容器的高度之后需要划过的速度是多少
                var containerFling = FlingUtils.getVelocityByDistance(mContext, containerDistance)
                if (velocityY > 0) {
                    super.fling(containerFling)
                } else {
                    super.fling(-containerFling)
                }
                //计算recyclerView滑动剩余距离所需的速度
                val recyclerDistance = totalDistance - containerDistance
                containerFling = FlingUtils.getVelocityByDistance(mContext, recyclerDistance)
                if (velocityY > 0) {
                    recyclerView.fling(0, containerFling)
                } else {
                    recyclerView.fling(0, -containerFling)
                }
            }
        }
    }

    override fun onFinishInflate() {

        super.onFinishInflate()

        // Both ids must exist in the inflated children; a missing recyclerView id throws at this
        // assignment.
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        contentView = findViewById<View>(R.id.content_container)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The list gets this view's measured height from the previous pass, so once the content
        // has scrolled off, the list fills the viewport.
        val layoutParams = recyclerView.getLayoutParams()
        layoutParams.height = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = contentView.measuredHeight

    }

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // This view takes the scroll only while the content is still partly visible; otherwise
        // consumed is left unchanged and the child scrolls. For example, contentHeight 500,
        // scrollY 450 and dy 80 consume 50 here and leave 30 for the child. While scrollY is below
        // contentHeight, a negative dy is consumed here in full.
        if (scrollY < contentHeight) {
            if (scrollY + dy <= contentHeight) {
                scrollBy(0, dy)
                consumed[1] = dy
            } else if (scrollY + dy > contentHeight) {
                val allowScroll = contentHeight - scrollY
                scrollBy(0, allowScroll)
                consumed[1] = allowScroll
            }
        }

    }
}
