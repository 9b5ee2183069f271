package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.ClickFilter
import com.fenvino.android.yxszhfw.R
import java.util.ArrayList

/**
 * Base for list adapters that adds footer helpers and drops rapid repeat clicks unless fastClick
 * is set.
 */
abstract class MylBaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(@LayoutRes layoutResId: Int, list: MutableList<T> =ArrayList<T>()) :
    BaseQuickAdapter<T, VH>(layoutResId, list) {

    /**
     * When true, the double-click filter in setOnItemClick and setOnItemChildClick is bypassed and every event reaches super.
     */
    var fastClick : Boolean = false;

    /**添加FooterView
     * @param page 初始页码
     * @param pageSize 每页数据
     * @param totalPages 服务端总数据*/
    fun addMylFooterView(page:Int, pageSize:Int, totalPages:Int){
        // Footer shows while the loaded count fits within page * pageSize. For page 2, pageSize 10
        // and 15 rows, 15 <= 20, so it shows unless totalPages equals 10. Otherwise every footer
        // is removed.
        if (data.size <= page * pageSize && totalPages != pageSize){
            // This guard keeps repeated calls from stacking a second footer.
            if (!hasFooterLayout()) {
                val footerView: View = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                addFooterView(footerView, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    /**添加FooterView
     * @param page 初始页码
     * @param pageSize 每页数据
     * @param totalPages 服务端总数据
     * @param desc 描述*/
    fun addMylFooterView(page:Int, pageSize:Int, totalPages:Int,desc:String){
        if (data.size <= page * pageSize && totalPages != pageSize ){
            if (!hasFooterLayout()) {
                val footerView: View = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                val ftDesc: TextView = footerView.findViewById(R.id.ft_desc)!!
                ftDesc.text = desc
                addFooterView(footerView, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    /**添加FooterView 暂无数据类型
     * @param desc 暂无数据描述*/
    fun addMylFooterViewForNoData(desc:String){
        // There is no size check here, so the no-data footer is added whenever no footer exists
        // yet.
        if (!hasFooterLayout()) {
            val footerView: View =
                LayoutInflater.from(context).inflate(R.layout.layout_comment_no_data, null)
            val stateLayoutErrorDesc :TextView = footerView.findViewById(R.id.tv_state_layout_error)!!
            stateLayoutErrorDesc.text = desc
            addFooterView(footerView, 0)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // Filtered events return early, so super never sees them.
        if (ClickFilter.isFastDoubleClick() && !fastClick){
            return
        }
        super.setOnItemClick(v, position)
    }

    override fun setOnItemChildClick(v: View, position: Int) {
        if (ClickFilter.isFastDoubleClick() && !fastClick){
            return
        }
        super.setOnItemChildClick(v, position)
    }

}
