/*
 * Binds a user search result. The avatar is loaded into the circle from the image-host prefix plus
 * headAvatar, and identity info comes from capacityInfo. The nickname and organization are shown
 * as text.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchAllUserInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_user) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // The top marker is hidden for each row. A null nickname or organization becomes an empty
        // string before htmlFormat.
        holder.setGone(R.id.tv_top, true)
        val ivHeader = holder.getView<MylHeadImageView>(R.id.iv_header)
        ImageUtils.loadCircle(
            context,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.headAvatar,
            R.drawable.head,
            ivHeader.headImageView)
        ivHeader.setIdentityInfo(item.capacityInfo)
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.accountNickName ?: ""))
        holder.setText(
            R.id.tv_school,
            StringUtils.htmlFormat(item.orgName ?: "")
        )
    }
}
