/*
 * Binds sort options for a popup list; each row shows sortDesc and reflects isChecked as the
 * TextView's selected state.
 */
package com.fenvino.android.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.yxszhfw.R

class SearchSortApapter :
    MylBaseQuickAdapter<SearchEntity.SortEntity, BaseViewHolder>(R.layout.item_pop_sort_attach_pop) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.SortEntity) {
       holder.setText(R.id.tv_compre,item.sortDesc)
        // Set on every bind, so a recycled row drops its previous selection.
        holder.getView<TextView>(R.id.tv_compre).isSelected = item.isChecked
    }

}
