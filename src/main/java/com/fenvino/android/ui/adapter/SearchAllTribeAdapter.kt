/*
 * Delegate adapter for the tribe section of combined search results. It shows one row per tribe
 * with its picture, name and description, and only the first row shows the rl_title header. Name
 * and description are parsed as HTML, so markup in them is rendered as styled text rather than
 * shown literally.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class SearchAllTribeAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewTypeItem: Int,
    var data: MutableList<SearchEntity.Rows> ) : BaseDelegateAdapter(context, layoutHelper, viewTypeItem, R.layout.item_search_all_user) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data!![position]
        // The tribe picture loads into the avatar view of the shared user-row layout, with the
        // head drawable as placeholder.
        ImageUtils.loadCircle(
            context, "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.tribePic,
            R.drawable.head, (holder.getView(R.id.iv_header) as MylHeadImageView).headImageView
        )
        if (position == 0){
            holder.setGone(R.id.rl_title, false)
        } else {
            holder.setGone(R.id.rl_title, true)
        }

        // From API 24 the flags overload of Html.fromHtml is used with compact mode; older
        // versions use the single-argument form. A null name or description becomes an empty
        // string before parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(
                R.id.tv_name, Html.fromHtml(
                    item.tribeName ?: "", Html.FROM_HTML_MODE_COMPACT
                )
            )
            holder.setText(
                R.id.tv_school, Html.fromHtml(
                    item.tribeDesc ?: "", Html.FROM_HTML_MODE_COMPACT
                )
            )
        } else {
            holder.setText(R.id.tv_name, Html.fromHtml(item.tribeName ?: ""))
            holder.setText(R.id.tv_school, Html.fromHtml(item.tribeDesc ?: ""))
        }
    }

    /**
     * Row count is the list size; an empty list yields no rows.
     */
    override fun getItemCount(): Int {
        if (data == null){
            return 0
        }
        return data.size
    }
}
