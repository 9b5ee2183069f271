/*
 * Lists search history keywords as recommendations, limited to the first ten entries.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchHistoryEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

class RecommendAdapter :
    MylBaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_recommend) {
    // Shows at most 10 recommendations
    override fun getDefItemCount(): Int {
        // Example: with 15 entries the count is 10, so only data[0] to data[9] are bound. With 4
        // entries all 4 are shown, and with none the list is empty.
        return if (data.size <= 10) data.size else 10
    }
    override fun convert(holder: BaseViewHolder, item: SearchHistoryEntity) {
        // Only the keyword is shown; the entity's other fields are ignored.
        holder.setText(R.id.tv_name, item.keyword)
    }
}
