/*
 * Does the same card binding as SpaceVideoAdapter but for SpaceEntity.SpaceBean, whose video and
 * text fields sit directly on the bean and whose like data sits under interplay. The caller
 * supplies the layout through layoutId, and spaceType with isHideIcon decides which of iv_more,
 * the like views and iv_play show.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SpaceVideoAdapter2(
    var act: Activity,
    var layoutId: Int,
    var spaceType: Int
) : MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(layoutId) {


    override fun convert(helper: BaseViewHolder, bean: SpaceEntity.SpaceBean) {
        //封面
        ImageUtils.loadRoundTopClipMiddle(
            act.application,
            "https://img.example/v1/AUTH_PLACEHOLDER/${bean?.videoInfo?.coverUrl}",
            R.drawable.yuanjiao_4_gray_top,
            helper.getView(R.id.iv_cover)
        )

        // A description that is empty after trimming removes rtv_desc; otherwise it is shown
        // uncollapsed at size 12 with the bean's links applied.
        if (!StringUtils.isTrimEmpty(bean.dynamicContent)) {
            val richTV = helper.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richTV.setNoCollapsedText()
            richTV.setTextSize(12)
            richTV.setText(bean.dynamicContent, bean.links)
            helper.setGone(R.id.rtv_desc, false)
        } else {
            helper.setGone(R.id.rtv_desc, true)
        }

        helper.setText(R.id.tv_like, StringUtils.formatNum2W(bean.interplay?.likeNum))
        // The like icon is dianzan_icon only when interplay.isLike is the string "1"; a null
        // interplay falls through to like_white.
        if ("1" == bean?.interplay?.isLike) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // With spaceType 0 iv_more is always gone; for other types it is gone only when isHideIcon
        // is true.
        if (spaceType == 0) {
            helper.setGone(R.id.iv_more, true)
        } else {
            if (bean.isHideIcon) {
                helper.setGone(R.id.iv_more, true)
            } else {
                helper.setGone(R.id.iv_more, false)
            }
        }

        if (bean.isHideIcon) {
            helper.setVisible(R.id.tv_like, false)
            helper.setVisible(R.id.iv_like, false)
            helper.setVisible(R.id.iv_play, false)
        } else {
            helper.setVisible(R.id.tv_like, true)
            helper.setVisible(R.id.iv_like, true)
            helper.setVisible(R.id.iv_play, true)
        }
    }

    fun getCoverWidth() {
    }

}
