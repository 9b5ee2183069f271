/*
 * Binds user search results. Each row shows the avatar and identity badge through
 * MylHeadImageView, the nickname, an optional organisation and the fan count. A follow button
 * takes its label and selected state from isAttention, and an isReveal of "1" hides that button.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class SearchUserAdapter :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_user) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageUtils.loadCircle(
            context,
            "https://img.media.example/v1/AUTH_ACCOUNT_ID/" + item?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header)
            .setIdentityInfo(item?.userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item?.userInfo?.accountNickName))
        // An empty or null orgName hides tv_school entirely; otherwise the view is shown and
        // filled, so a recycled row never keeps a previous school.
        if (StringUtils.isEmpty(item?.userInfo?.orgName)) {
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.tv_school, false)
            holder.setText(R.id.tv_school, StringUtils.htmlFormat(item?.userInfo?.orgName))
        }
        // The fan count is formatted by formatNum2W and prefixed with "粉丝 ".
        holder.setText(
            R.id.tv_fans,
            "粉丝 " + StringUtils.formatNum2W(item?.fansCount)
        )
        // "0" and "4" both give the unfollowed label with selected false, while "1" and "2" set
        // selected true with their own labels. Any other value leaves the button as it was last
        // bound.
        when (item.isAttention) {
            //0、4未关注，1已关注，2互相关注
            "0" -> {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
            "1" -> {
                holder.setText(R.id.btn_focus, "已关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }
            "2" -> {
                holder.setText(R.id.btn_focus, "互相关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }
            "4"->{
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
        }
        // Only "1" hides the button, and setVisible keeps its space in the layout; every other
        // value shows it.
        if ("1"==item.isReveal){
            holder.setVisible(R.id.btn_focus,false)
        }else{
            holder.setVisible(R.id.btn_focus,true)
        }
    }

}
