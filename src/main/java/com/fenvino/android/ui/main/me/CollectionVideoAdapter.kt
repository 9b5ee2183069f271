/*
 * Fills each collected-video row with its cover, its description, the poster's avatar, identity
 * badge and nickname, the like count and the like icon. Images load through ImageUtils using the
 * activity passed in, and the status and like state choose which views and icons are shown.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class CollectionVideoAdapter (var act: Activity) : MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder> (R.layout.item_collection_video){

    override fun convert(helper: BaseViewHolder, data: CollectionEntity.CollectionBean) {
        // If videoInfo or coverUrl is null, the template writes "null" into the path.
        var url = "https://img.example/v1/AUTH_ACCOUNT_ID/${data.videoInfo?.coverUrl}"

        ImageUtils.loadRoundTopClipMiddle(act!!, url, R.drawable.yuanjiao_4_gray_top, helper.getView<ImageView>(R.id.iv_cover))

        // A status of "1" shows the plain tv_desc. Any other status, null included, shows the rich
        // layout, uncollapsed, at size 13 and with the entry's links.
        if ("1"==data.status) {
            helper.setGone(R.id.tv_desc,false)
            helper.setGone(R.id.rtv_desc,true)
            helper.setText(R.id.tv_desc,data.resContent)
        } else {
            helper.setGone(R.id.tv_desc,true)
            helper.setGone(R.id.rtv_desc,false)

            var rtvDesc = helper.getView<RichCollapsedTextLayout>(R.id.rtv_desc)

            rtvDesc.setNoCollapsedText()

            rtvDesc.setTextSize(13)

            rtvDesc.setText(data.resContent,data.links)
        }



        val ivHeader = helper.getView<MylHeadImageView>(R.id.iv_header)
        ImageUtils.loadCircle(act, "https://img.example/v1/AUTH_ACCOUNT_ID/${data.userInfo?.headAvatar}", R.drawable.head, ivHeader?.getHeadImageView())

        ivHeader?.let { it.setIdentityInfo(data.userInfo?.capacityInfo) }

        helper.setText(R.id.tv_name,data?.userInfo?.accountNickname)
        // The raw thumbNum is passed through formatNum2W before it is shown.
        helper.setText(R.id.tv_like, StringUtils.formatNum2W(data.thumbNum))

        // An isThumb of "1" picks the liked icon; any other value, null included, picks the white
        // one.
        if ("1"==data.isThumb) {
            helper.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            helper.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
    }
}
