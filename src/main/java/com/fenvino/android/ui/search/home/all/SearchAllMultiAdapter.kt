/*
 * Renders the search "all" tab as a list of sections, one per SearchEntity. ItemTypeDelegate turns
 * each entity's viewType string into a type number and a layout. convert then uses the same number
 * to find the single custom view in that layout and hand it the entity's rows. The numbers in
 * addItemType, getItemType and convert must stay in step, so a new section type needs its layout,
 * its string mapping and its convert branch.
 */
package com.fenvino.android.ui.search.home.all

import android.app.Activity
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.search.home.AllImageView
import com.fenvino.android.ui.search.home.AllVideoView
import com.fenvino.android.yxszhfw.R

class SearchAllMultiAdapter(var act: Activity) :
    MylBaseDelegateMultiAdapter<SearchEntity, BaseViewHolder>() {

    init {
        // The delegate must be set before any item is bound, since convert relies on
        // holder.itemViewType, which comes from it.
        setMultiTypeDelegate(ItemTypeDelegate())
    }

    class ItemTypeDelegate : BaseMultiTypeDelegate<SearchEntity>() {
        init {
            addItemType(0, R.layout.item_search_all_user2)
            addItemType(1, R.layout.item_search_all_tribe_out)
            addItemType(2, R.layout.item_search_all_video)
            addItemType(3, R.layout.item_search_all_image)
            addItemType(4, R.layout.item_search_all_activity_out)
        }

        /**
         * An unknown or null viewType falls through the when and gets 0. Such a section is then
         * bound with the user layout and AllUserView.
         */
        override fun getItemType(data: List<SearchEntity>, position: Int): Int {
            val item = data[position]

            when (item.viewType) {
                "user" -> {
                    return 0
                }
                "tribe" -> {
                    return 1
                }
                "video" -> {
                    return 2
                }
                "image" -> {
                    return 3
                }
                "activity" -> {
                    return 4
                }
            }
            return 0
        }
    }


    override fun convert(holder: BaseViewHolder, item: SearchEntity) {
        when (holder.itemViewType) {
            0 -> {
                val allUserView = holder.getView<AllUserView>(R.id.all_user)
                allUserView.setData(item.rows)
            }
            1 -> {
                val allTribeView = holder.getView<AllTribeView>(R.id.all_tribe)
                allTribeView.setData(item.rows)

            }
            2 -> {
                val allVideoView = holder.getView<AllVideoView>(R.id.all_video)
                allVideoView.setData(item.rows)
            }
            3 -> {
                val allImageView = holder.getView<AllImageView>(R.id.all_image)
                allImageView.setData(item.rows)
            }
            4 -> {
                val allActivityView = holder.getView<AllActivityView>(R.id.all_activity)
                allActivityView.setData(item.rows)
            }
        }
    }
}
