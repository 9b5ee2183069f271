/*
 * A vlayout section that inflates footer_text and binds nothing to it. Its row count follows the
 * size of data.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.yxszhfw.R

class SearchFooterAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: MutableList<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.footer_text) {

    var data = data

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Nothing is bound, so each row shows the layout exactly as inflated.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    }
}
