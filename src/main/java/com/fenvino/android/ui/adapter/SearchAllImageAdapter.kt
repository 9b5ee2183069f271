/*
 * Delegate adapter that renders the whole image result list inside one AllImageView row. It passes
 * the view both the list and the title click listener.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.FoundTitleClickListener
import com.fenvino.android.ui.search.home.AllImageView
import com.fenvino.android.yxszhfw.R

class SearchAllImageAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewTypeItem: Int,
    var data: MutableList<SearchEntity.Rows> ,
    var foundTitleClickListener: FoundTitleClickListener) : BaseDelegateAdapter(context, layoutHelper, viewTypeItem, R.layout.item_search_all_image) {

     override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val allImageView:AllImageView = holder.getView<AllImageView>(R.id.all_image)
        // The full list goes to a single view rather than one row per item.
        allImageView.setData(data)
        allImageView.setFoundTitleClickListener(foundTitleClickListener)
    }

    override fun getItemCount(): Int {
        // The count is 1 for a non-empty list and 0 otherwise, so the section is either one row or
        // absent.
        if (data!= null && data.size >0){
            return 1
        }
        return 0
    }
}
