/*
 * Binds each SpaceEntity to a video card whose layout the caller chooses through layoutId; that
 * layout must hold iv_cover, rtv_desc, tv_like, iv_like, iv_more and iv_play. Fields are read from
 * the nested dynamicInfo, and spaceType together with isHideIcon decides which controls show.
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

class SpaceVideoAdapter(var act: Activity,var layoutId:Int,var spaceType: Int) :
    MylBaseQuickAdapter<SpaceEntity, BaseViewHolder>(layoutId) {


    override fun convert(helper: BaseViewHolder, bean: SpaceEntity) {
        //封面
        ImageUtils.loadRoundTopClipMiddle(
            act.application,
            "https://img.example/v1/AUTH_PLACEHOLDER/${bean?.dynamicInfo?.videoInfo?.coverUrl}",
            R.drawable.yuanjiao_4_gray_top,
            helper.getView(R.id.iv_cover)
        )

        // The description is shown only when dynamicContent is not empty after trimming; it is
        // then set uncollapsed at size 12 with its links, and otherwise removed from the layout.
        if (!StringUtils.isTrimEmpty(bean?.dynamicInfo?.dynamicContent)) {
            val richTV = helper.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richTV.setNoCollapsedText()
            richTV.setTextSize(12)
            richTV.setText(bean?.dynamicInfo?.dynamicContent, bean?.dynamicInfo?.links)
            helper.setGone(R.id.rtv_desc, false)
        } else {
            helper.setGone(R.id.rtv_desc, true)
        }

        helper.setText(R.id.tv_like, StringUtils.formatNum2W(bean?.dynamicInfo?.likeNum))
        if ("1" == bean?.dynamicInfo?.isLike) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // spaceType 0 always hides iv_more; otherwise it follows isHideIcon. Each branch sets
        // visibility explicitly because recycled holders keep earlier state.
        if (spaceType == 0) {
            helper.setGone(R.id.iv_more, true)
        } else {
            if(bean.isHideIcon){
                helper.setGone(R.id.iv_more, true)
            }else{
                helper.setGone(R.id.iv_more, false)
            }
        }

        // isHideIcon hides the like count, like icon and play icon as invisible, so they keep
        // their space.
        if(bean.isHideIcon){
            helper.setVisible(R.id.tv_like, false)
            helper.setVisible(R.id.iv_like, false)
            helper.setVisible(R.id.iv_play,false)
        }else{
            helper.setVisible(R.id.tv_like, true)
            helper.setVisible(R.id.iv_like, true)
            helper.setVisible(R.id.iv_play,true)
        }
    }

    fun getCoverWidth() {
    }

}
