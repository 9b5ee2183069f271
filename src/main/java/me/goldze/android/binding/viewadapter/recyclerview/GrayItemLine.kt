/*
 * Draws a gray band above each RecyclerView item but the first: getItemOffsets pushes those items
 * down to leave a gap, and onDraw paints into it beneath the items.
 */
package me.goldze.android.binding.viewadapter.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 分割线
 */
class GrayItemLine : RecyclerView.ItemDecoration() {
    var paint: Paint? = null
    /**
     * Band thickness in pixels, measured up from the item's top; with 1f, a child whose top is 50
     * gets a band from 49 to 50.
     */
    var dividerHeigh = 1f
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The first item keeps no gap; every other item is shifted down 2 pixels.
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = 2
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(childAt) != 0) {
                val top: Float = (childAt.top - dividerHeigh)
                val left = parent.paddingLeft.toFloat()
                val bottom = childAt.top.toFloat()
                // The band spans the parent's width inside its horizontal padding.
                val right = parent.width - parent.paddingRight.toFloat()
                paint?.let {
                    //float left, float top, float right, float bottom
                    c.drawRect(left, top, right, bottom, it)
                }
            }
        }
    }

    init {
        this.paint = Paint()
        paint?.color = Color.parseColor("#E6E7EB")
        paint?.isAntiAlias = false
    }
}
