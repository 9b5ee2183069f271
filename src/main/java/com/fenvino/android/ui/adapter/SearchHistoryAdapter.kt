/*
 * Lists past search keywords, one text row per entry, and shows at most ten rows.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.yxszhfw.R

class SearchHistoryAdapter : MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_history) {
    //最多显示10条
    override fun getDefItemCount(): Int {
        // For example, 14 stored entries show only positions 0 to 9; the underlying list is not
        // trimmed.
        if (data.size > 10) {
            return 10;
        } else {
            return data.size
        }
    }

    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        holder.setText(R.id.tv_name, item?.searchKeyword)
    }

}
