/*
 * Binds each SpaceEntity.SpaceBean to an item_space_news row: a cover image, the dynamicTitle, a
 * like count and like icon, and the visibility of the more button and the like controls. The
 * spaceType given at construction and each bean's isHideIcon together decide which controls show.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SpaceNewsAdapter(var act: Activity,var spaceType:Int) :
    MylBaseQuickAdapter<SpaceEntity.SpaceBean, BaseViewHolder>(R.layout.item_space_news) {

    override fun convert(helper: BaseViewHolder, newsBean: SpaceEntity.SpaceBean) {
        //图文
        ImageUtils.loadRoundTopClipMiddle(
            act.application,
            "https://img.example/v1/AUTH_PLACEHOLDER/"+newsBean.imageInfo?.path,
            R.drawable.yuanjiao_4_gray_top,
            helper.getView(R.id.iv_cover)
        )
        helper.setText(R.id.tv_desc, newsBean.dynamicTitle)
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(newsBean.interplay?.likeNum))
        if ("1" == newsBean.interplay?.isLike) {
            helper.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // spaceType 0 always hides iv_more; for any other type it is hidden only when isHideIcon
        // is set. Both branches set the state because a recycled holder keeps the previous row's
        // visibility.
        if (spaceType == 0) {
            helper.setGone(R.id.iv_more, true)
        } else {
            if(newsBean.isHideIcon){
                helper.setGone(R.id.iv_more, true)
            }else{
                helper.setGone(R.id.iv_more, false)
            }
        }

        // setVisible(false) makes the like views invisible but keeps their space in the layout,
        // unlike the setGone used for iv_more.
        if(newsBean.isHideIcon){
            helper.setVisible(R.id.tv_like, false)
            helper.setVisible(R.id.iv_like, false)
        }else{
            helper.setVisible(R.id.tv_like, true)
            helper.setVisible(R.id.iv_like, true)
        }
    }
}
