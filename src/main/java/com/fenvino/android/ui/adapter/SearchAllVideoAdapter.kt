/*
 * Shows all video results as a single AllVideoView block. The section holds one row whenever data
 * is non-empty, and that row receives the whole list and the title click listener on bind.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.FoundTitleClickListener
import com.fenvino.android.ui.search.home.AllVideoView
import com.fenvino.android.yxszhfw.R

class SearchAllVideoAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: MutableList<SearchEntity.Rows>,
    foundTitleClickListener: FoundTitleClickListener
) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_video) {

    var data: MutableList<SearchEntity.Rows> = data
    var foundTitleClickListener = foundTitleClickListener

    override fun getItemCount(): Int {
        // Collapses the list into one row: 7 videos give a count of 1, and 0 videos give 0, so the
        // section disappears when there are no results.
        return if (data.size > 0) 1 else 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val view = holder.getView<AllVideoView>(R.id.all_video)
        // position is ignored because the only row renders every entry of data itself.
        view.setData(data)
        view.setFoundTitleClickListener(foundTitleClickListener)
    }
}
