/*
 * Binds each label post into the collection video item: cover and author avatar images,
 * description text with its links, nickname, like count, and a like icon chosen by isLike. The
 * Activity passed to the constructor is the context for every image load.
 */
package com.fenvino.android.ui.search

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class SearchLableAdapter(act: Activity,) : MylBaseQuickAdapter<serachlableEntity, BaseViewHolder>(
    R.layout.item_collection_video,
    ) {
    /**
     * The context used by ImageUtils in convert.
     */
    var act: Activity

    init {
        this.act=act
    }
    override fun convert(holder: BaseViewHolder, parm: serachlableEntity) {
        // The cover path from the post's video info is appended to a fixed image host and loaded
        // with rounded top corners.
        ImageUtils.loadRoundTopClipMiddle(act, "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/" + parm.dynamicInfo?.videoInfo?.coverUrl, R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover))
        val richCollapsedTextLayout = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
        // The description is shown uncollapsed at size 13, with the post's links passed alongside
        // the content.
        richCollapsedTextLayout.setNoCollapsedText()
        richCollapsedTextLayout.setTextSize(13)
        richCollapsedTextLayout.setText(parm.dynamicInfo?.dynamicContent, parm.dynamicInfo?.links)
        ImageUtils.loadCircle(
            act,
            "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/" + parm.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView,
            )
        holder.setText(R.id.tv_name, parm.dynamicInfo?.userInfo?.accountNickName)
        // The like count is formatted only when dynamicInfo is present.
        holder.setText(R.id.tv_like, parm.dynamicInfo?.let { StringUtils.formatNum2W(it.likeNum) })
        // Only the exact string "1" shows the liked icon. Any other value, including null, shows
        // the white icon.
        if ("1" == parm.dynamicInfo?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }
}
