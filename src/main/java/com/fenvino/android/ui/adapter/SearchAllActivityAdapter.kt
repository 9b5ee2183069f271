/*
 * Delegate adapter for the activity section of a combined search page. It binds one row per entry
 * in data with the same fields as the standalone activity list, but takes the title from
 * dynamicInfo. The row count is data.size, and only the first row shows the view_top header, so
 * the section gets a single heading.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchAllActivityAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewTypeItem: Int,
    var data: MutableList<SearchEntity.Rows> ) : BaseDelegateAdapter(context, layoutHelper, viewTypeItem, R.layout.item_search_all_activity) {

     override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base binding runs before the row-specific fields are set.
        super.onBindViewHolder(holder, position)
        val item = data[position]
        // setGone(id, false) shows view_top for position 0; every later row hides it.
        if (position == 0){
            holder.setGone(R.id.view_top, false)
        } else {
            holder.setGone(R.id.view_top, true)
        }
        // The cover loads with the gray divider shape as its placeholder.
        ImageUtils.loadCoverClipMiddle(
            context,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.cover?.coverUrl,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover)
        )
        // Both visibility states are set because recycled holders keep the previous row's play
        // marker.
        if ("video" == item.posterType) {
            holder.setVisible(R.id.iv_play, true)
        } else {
            holder.setVisible(R.id.iv_play, false)
        }
        ImageUtils.loadCircle(
            context,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            (holder.getView(R.id.iv_header) as MylHeadImageView).headImageView
        )
        (holder.getView(R.id.iv_header) as MylHeadImageView).setIdentityInfo(item.userInfo?.capacityInfo)

        // The title comes from dynamicInfo here, not from the row's own title field.
        holder.setText(R.id.tv_title, StringUtils.htmlFormat(item.dynamicInfo?.title))
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(item.userInfo?.orgName))

        val startTime =
            TimeUtils.dateFormat(StringUtils.parseLong(item.startTime))?.replace("-", ".")

        val stringBuilder = StringBuilder()
        stringBuilder.append("TIME: ")
        stringBuilder.append(startTime)
        // End time is appended only when present and parsed above zero; otherwise the line stays
        // "TIME: start".
        if (!StringUtils.isEmpty(item.endTime)) {
            val endTimeLong = StringUtils.parseLong(item.endTime)
            if (endTimeLong > 0) {
                val endTime = TimeUtils.dateFormat(endTimeLong)?.replace("-", ".")
                stringBuilder.append("  -  ")
                stringBuilder.append(endTime)
            }
        }
        holder.setText(R.id.tv_time, stringBuilder.toString())
        holder.setText(R.id.tv_address, StringUtils.htmlFormat("SITE: ${item.address}"))
        holder.setText(R.id.tv_coment, "${StringUtils.formatNum2W(item.totalCommentNum)}次评论")
    }

    /**
     * Counts every row in data; an empty list yields zero rows for this section.
     */
    override fun getItemCount(): Int {
        if (data == null){
            return 0
        }
        return data.size
    }
}
