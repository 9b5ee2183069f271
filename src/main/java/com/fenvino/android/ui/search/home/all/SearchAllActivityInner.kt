/*
 * Binds one activity search result row. Cover and author avatar images are loaded from a fixed
 * image-host prefix plus the row's relative paths. The title, author, organization, time range,
 * site and comment count are filled in as text, and a play icon marks rows whose posterType is
 * "video". Nested objects (cover, userInfo, dynamicInfo) are read with safe calls, so when one is
 * null the rest of the row still binds.
 */
package com.fenvino.android.ui.search.home.all

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchAllActivityInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_activity) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // The top view is hidden for every row this adapter binds.
        holder.setGone(R.id.view_top, true)
        ImageUtils.loadCoverClipMiddle(
            context,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.cover?.coverUrl,
            R.drawable.yuanjiao_9_grayf4,
            holder.getView<ImageView>(R.id.iv_cover)
        )

        // Both branches set the play icon because holders are reused. setVisible(false) makes the
        // icon invisible but keeps its space in the layout.
        if ("video" == item.posterType) {
            holder.setVisible(R.id.iv_play, true)
        } else {
            holder.setVisible(R.id.iv_play, false)
        }

        val ivHeader = holder.getView<MylHeadImageView>(R.id.iv_header)
        ImageUtils.loadCircle(
            context,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            ivHeader.headImageView
        )
        ivHeader.setIdentityInfo(item.userInfo?.capacityInfo)


        holder.setText(R.id.tv_title, StringUtils.htmlFormat(item.dynamicInfo?.title))
        holder.setText(
            R.id.tv_name,
            StringUtils.htmlFormat(item.userInfo?.accountNickName)
        )
        holder.setText(
            R.id.tv_school,
            StringUtils.htmlFormat(item.userInfo?.orgName)
        )
        
        // The text reads "TIME: start", with each '-' of the formatted date turned into '.'. The
        // end part is appended only when endTime is non-empty and parses to a value above 0, so an
        // end time of "0" shows the start alone.
        val startTime = TimeUtils.dateFormat(StringUtils.parseLong(item.startTime))
        val sb = StringBuilder()
        sb.append("TIME: ${startTime?.replace("-", ".")}")
        if (!StringUtils.isEmpty(item.endTime)) {
            val endTime = StringUtils.parseLong(item.endTime)
            if (endTime > 0) {
                val endDate = TimeUtils.dateFormat(endTime)
                sb.append("  -  ${endDate?.replace("-", ".")}")
            }

        }
        holder.setText(R.id.tv_time, sb.toString())

        holder.setText(
            R.id.tv_address, StringUtils.htmlFormat(
                "SITE: " + item.address

            )
        )

        // The comment count is shortened by formatNum2W and followed by a fixed Chinese label.
        holder.setText(
            R.id.tv_coment, StringUtils.formatNum2W(item.totalCommentNum) + "次评论"
        )

    }
}
