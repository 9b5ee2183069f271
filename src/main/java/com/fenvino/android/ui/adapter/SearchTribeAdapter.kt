/*
 * Binds tribe search results. Each row loads a circular picture from a fixed base URL plus
 * tribePic, using R.drawable.head as the resource argument. The tribe name and description each
 * pass through StringUtils.htmlFormat before being set.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchTribeAdapter :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_tribe) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageUtils.loadCircle(
            context,
            "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + item.tribePic,
            R.drawable.head,
            holder.getView<ImageView>(R.id.iv_header)
        )
        // Name and description are formatted the same way as the other search lists' text fields.
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.tribeName))
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item?.tribeDesc))
    }

}
