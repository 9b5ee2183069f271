/*
 * Binds one news item per row: the title, prefixed with a pin icon for items flagged as top, a
 * circular author avatar with identity badge, a rounded cover image, the author nickname, and a
 * view count followed by a browse label. The Activity passed to the constructor supplies the
 * application context for the icon text and the context for image loading.
 */
package com.fenvino.android.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.NewsHomeEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class NewsAdapter(act: Activity) :
    MylBaseQuickAdapter<NewsHomeEntity.NewsHomeBean, BaseViewHolder>(R.layout.item_news) {
    var act: Activity

    init {
        this.act = act
    }

    override fun convert(helper: BaseViewHolder, item: NewsHomeEntity.NewsHomeBean) {
        // isTop is compared as the string "1"; any other value, including null, gives the plain
        // title.
        if ("1" == item.isTop) {
            helper.setText(
                R.id.tv_title,
                StringUtils.addPicText(
                    act.application,
                    item.dynamicTitle,
                    R.drawable.icon_ding
                )
            )
        } else {
            helper.setText(R.id.tv_title, item.dynamicTitle)
        }
        // Avatar and cover URLs are a fixed host prefix joined to the relative path carried by the
        // item.
        ImageUtils.loadCircle(
            act,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.userInfo?.headAvatar,
            R.drawable.head,
            helper.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        (helper.getView(R.id.iv_header) as MylHeadImageView).setIdentityInfo(item.userInfo?.capacityInfo)

        ImageUtils.loadRoundClipMiddle(
            act,
            "https://img.media-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.cover?.url,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            4f
        )
        helper.setText(R.id.tv_name, (item.userInfo?.accountNickName))
        // formatNum2W shortens the browse count before the label is appended.
        helper.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
    }
}
