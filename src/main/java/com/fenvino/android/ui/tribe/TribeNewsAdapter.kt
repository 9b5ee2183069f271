/*
 * Binds one feed entry per row from its dynamicInfo, loading the avatar and cover through
 * ImageUtils with a fixed image-host prefix and setting the text, visibility and selection of
 * item_tribe_news views. Every field is read through safe calls, so a missing dynamicInfo or
 * userInfo gives null text rather than a crash.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

import me.goldze.android.utils.StringUtils

class TribeNewsAdapter(var act: Activity) : MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(R.layout.item_tribe_news) {
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        ImageUtils.loadCircle(
            act,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<ImageView>(R.id.head)
        )
        holder.setText(R.id.name, item.dynamicInfo?.userInfo?.accountNickName)
        // setGone(id, true) hides the view, so only an isTop of "0" shows the pin icon; null or
        // any other value hides it.
        if ("0" == item.dynamicInfo?.isTop) {
            holder.setGone(R.id.iv_top, false)
        } else {
            holder.setGone(R.id.iv_top, true)
        }
        holder.setText(R.id.tv_university, item.dynamicInfo?.userInfo?.orgName)
        // With no organisation name the read count stands alone; otherwise a "   |   " prefix
        // separates it from the name in tv_university.
        if (item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()){
            holder.setText(R.id.tv_create_time, StringUtils.formatNum2W(item.dynamicInfo?.browseNum) + "阅读")
        }else{
            holder.setText(
                R.id.tv_create_time,
                "   |   ${StringUtils.formatNum2W(item.dynamicInfo?.browseNum)}阅读"
            )

        }
        if ("0" == item.dynamicInfo?.isReveal) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }
        // The test is inverted here: an isOption of "1" hides the more icon, while any other
        // value, null included, shows it.
        if ("1" == item.dynamicInfo?.isOption) {
            holder.setGone(R.id.iv_more, true)
        } else {
            holder.setGone(R.id.iv_more, false)
        }
        if (item.dynamicInfo?.isAttention == "1") {
            holder.setText(R.id.guanzhu, "已关注")
            // The selected state is set with the label, so both follow isAttention together.
            holder.getView<View>(R.id.guanzhu).setSelected(true)
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).setSelected(false)
        }
        ImageUtils.loadRoundTopClipMiddle(
            act,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.dynamicInfo?.cover?.coverPath,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover)
        )
        holder.setText(R.id.title, item.dynamicInfo?.dynamicTitle)

    }

}
