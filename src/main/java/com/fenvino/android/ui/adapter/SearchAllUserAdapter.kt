/*
 * Binds one user search result per entry of data into a vlayout delegate section. Each row loads
 * the avatar as a circle from a fixed base URL plus headAvatar into the inner image of
 * MylHeadImageView and passes capacityInfo to the same view. The nickname and organisation name
 * are then rendered from HTML.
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

class SearchAllUserAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: MutableList<SearchEntity.Rows>) :
    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {

    /**
     * Public and reassignable; getItemCount reads the current list's size, so a replaced list
     * changes the row count on the next layout.
     */
    var data = data

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bean = data[position]

        ImageUtils.loadCircle(context,"https://img.media.example/v1/AUTH_ACCOUNT_ID/" +bean?.headAvatar, R.drawable.head,holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(bean?.capacityInfo)
        // Null fields become empty strings so Html.fromHtml always receives a non-null string.
        val accountNickName = if (bean?.accountNickName == null) "" else bean?.accountNickName
        val orgName = if (bean?.orgName == null) "" else bean?.orgName

        // API 24 and above use the overload with compact-mode flags; older versions only have the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(
                R.id.tv_name,
                Html.fromHtml(accountNickName, Html.FROM_HTML_MODE_COMPACT)
            )
            holder.setText(
                R.id.tv_school,
                Html.fromHtml(orgName, Html.FROM_HTML_MODE_COMPACT)
            )
        } else {
            holder.setText(
                R.id.tv_name,
                Html.fromHtml(accountNickName)
            )
            holder.setText(
                R.id.tv_school,
                Html.fromHtml(orgName)
            )
        }
    }
}
