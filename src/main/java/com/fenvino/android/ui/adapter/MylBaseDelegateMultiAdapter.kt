/*
 * An abstract multi-type adapter base. It drops rapid repeated item and child clicks, and it adds
 * or removes a single text footer based on paging counts. Both footer methods use the same test.
 * One of them also writes a caller-supplied description into the footer.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.ClickFilter
import com.fenvino.android.yxszhfw.R

abstract class MylBaseDelegateMultiAdapter<T, VH : BaseViewHolder>(
    list: MutableList<T>? = mutableListOf()
) : BaseDelegateMultiAdapter<T, VH>(list) {

    //添加条目加载完成后的布局
    fun addMylFooterView(
        pageSize: Int,
        number: Int,
        totalPage: Int,
        desc: String
    ) {
        // The footer is added when the loaded data fits within pageSize * number and number is not
        // totalPage. For example, pageSize 10, number 2, data.size 15 and totalPage 3 add it. In
        // every other case all footers are removed.
        if (data.size <= pageSize * number && totalPage != number) {
            // The hasFooterLayout check stops repeated calls from stacking duplicate footers.
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.footer_text, null
                )
                val tv: TextView = view.findViewById(R.id.ft_desc)
                tv.text = desc
                // Index 0 places this view first among the footers.
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }


    // ignore rapid repeated clicks
    override fun setOnItemClick(v: View, position: Int) {
        // A click that ClickFilter reports as a fast double click is swallowed before the base
        // adapter can dispatch it to listeners.
        if (ClickFilter.isFastDoubleClick()) {
            return
        }
        super.setOnItemClick(v, position)
    }
    /**
     * Child-view clicks go through the same ClickFilter check as item clicks.
     */
    override fun setOnItemChildClick(v: View, position: Int) {

        if (ClickFilter.isFastDoubleClick()) {
            return
        }
        super.setOnItemChildClick(v, position)
    }

    //添加条目加载完成后的布局
    fun addMylFooterView(pageSize: Int, number: Int, totalPage: Int) {
        // This overload uses the same test but leaves the footer text as the footer_text layout
        // defines it.
        if (data.size <= pageSize * number && totalPage != number) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.footer_text, null
                )
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }




}
