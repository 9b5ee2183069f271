/*
 * Binds one tribe member row. It shows a circular avatar loaded with the activity as context, the
 * member's identity info and nickname, and a follow button. Whether the button appears, and its
 * state, come from two string flags compared with "1".
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeSetEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class TribeMemberListAdapter(var act : Activity) : MylBaseQuickAdapter<TribeSetEntity.Member, BaseViewHolder>(
    R.layout.item_tribe_member_all
) {

    override fun convert(holder: BaseViewHolder, item: TribeSetEntity.Member) {
        ImageUtils.loadCircle(
            act,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.avatarUrl,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).identityInfo = item.capacityInfo
        holder.setText(R.id.tv_name,item.accountNickname)
        // Because "1".equals is used, a null flag counts as not set. When showAttention is not
        // "1", the button is made invisible but keeps its space. When it is shown, isAttention "1"
        // gives the followed text with the button selected; any other value gives the follow text
        // unselected. Both branches set isSelected because holders are reused.
        if ("1".equals(item.showAttention)){
            holder.setVisible(R.id.btn_focus,true)
            if ("1".equals(item.isAttention)){
                holder.setText(R.id.btn_focus,"已关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }else {
                holder.setText(R.id.btn_focus,"关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
        }else {
            holder.setVisible(R.id.btn_focus,false)
        }

    }
}
