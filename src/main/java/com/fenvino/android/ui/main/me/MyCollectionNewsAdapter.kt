/*
 * Binds each collection entry to R.layout.item_collection_news in one pass of convert. It fills
 * the rounded cover, the description, the author's identity and round avatar through
 * MylHeadImageView, the nickname, the like count and icon, and a browse count.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class MyCollectionNewsAdapter (var act: Activity) : MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_news) {

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        ImageUtils.loadRoundClipMiddle(act ,"https://img.assets.example/v1/AUTH_ACCOUNT_ID/" + item.cover?.coverPath, R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover),4f)
        if ("1" == item?.status) {
            holder.setText(R.id.tv_desc, item?.resContent)
        } else {
            holder.setText(R.id.tv_desc, item?.resContent)
        }
        // The same MylHeadImageView receives the identity info and, through its headImageView, the
        // avatar, with R.drawable.head as the placeholder.
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item?.userInfo?.capacityInfo)
        ImageUtils.loadCircle(act ,"https://img.assets.example/v1/AUTH_ACCOUNT_ID/" + item?.userInfo?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.setText(R.id.tv_name, item?.userInfo?.accountNickname)
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item?.thumbNum))
        //是否点赞了
        if ("1" == item?.isThumb) {
            holder.setImageResource(R.id.iv_like, (R.drawable.dianzan_icon))
        } else {
            holder.setImageResource(R.id.iv_like, (R.drawable.like_white))
        }
        // browseNum is formatted by StringUtils.formatNum2W and then suffixed with "浏览".
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item?.browseNum) + "浏览")
    }
}
