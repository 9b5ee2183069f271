/*
 * Binds activity search results. Each row gets a cover with a play marker for video posters, an
 * author avatar with identity badge, the HTML-formatted title, nickname and organisation, a time
 * range, the address and a comment count. Start and end times arrive as strings; they are parsed
 * to longs, formatted by TimeUtils, and hyphens become dots.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchActivityAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_activity) {

    /**
     * Returns true when the parsed width is not greater than the parsed height, so square and
     * portrait sizes both count as big.
     */
    fun isBigImage(width: String?, height: String?): Boolean {
        return if (StringUtils.parseInt(width) > StringUtils.parseInt(height)) {
            false
        } else true
    }

    override fun convert(helper: BaseViewHolder, item: SearchEntity.Rows) {
        ImageUtils.loadCoverClipMiddle(
            context,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.cover?.coverUrl,
            R.drawable.yuanjiao_9_grayf4,
            helper.getView(R.id.iv_cover)
        )
        // Both branches set visibility because recycled holders keep the previous row's state.
        if ("video" == item.posterType) {
            helper.setVisible(R.id.iv_play, true)
        } else {
            helper.setVisible(R.id.iv_play, false)
        }
        ImageUtils.loadCircle(
            context,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            (helper.getView(R.id.iv_header) as MylHeadImageView).headImageView
        )
        (helper.getView(R.id.iv_header) as MylHeadImageView).setIdentityInfo(item.userInfo?.capacityInfo)

        helper.setText(R.id.tv_title, StringUtils.htmlFormat(item.title))
        helper.setText(R.id.tv_name, StringUtils.htmlFormat(item.userInfo?.accountNickName))
        helper.setText(R.id.tv_school, StringUtils.htmlFormat(item.userInfo?.orgName))

        // The start time is always shown, even when it does not parse.
        val startTime = TimeUtils.dateFormat(StringUtils.parseLong(item.startTime))?.replace("-", ".")

        val stringBuilder = StringBuilder()
        stringBuilder.append("TIME: ")
        stringBuilder.append(startTime)
        // The end part is appended only when endTime is non-empty and parses to a positive value,
        // giving "TIME: start  -  end"; otherwise the text stays "TIME: start".
        if (!StringUtils.isEmpty(item.endTime)) {
            val endTimeLong = StringUtils.parseLong(item.endTime)
            if (endTimeLong > 0) {
                val endTime = TimeUtils.dateFormat(endTimeLong)?.replace("-", ".")
                stringBuilder.append("  -  ")
                stringBuilder.append(endTime)
            }
        }
        helper.setText(R.id.tv_time, stringBuilder.toString())
        // The prefix is part of the string given to htmlFormat, so it passes through the same
        // formatting as the address.
        helper.setText(R.id.tv_address,StringUtils.htmlFormat("SITE: " + item.address))
        helper.setText(R.id.tv_coment, StringUtils.formatNum2W(item.totalCommentNum) + "次评论")
    }
}
