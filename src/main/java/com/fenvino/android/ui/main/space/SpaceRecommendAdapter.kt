/*
 * Shows recommended accounts with an avatar, nickname, organisation name and a follow button, and
 * lets the user follow or unfollow from the row. A click runs guanzhuClick, which flips the item's
 * isAttention and attion and the button at once, then asks FocusManager to add or cancel the
 * follow; the listeners act only on error, putting the item and button back. isAttention "1" means
 * followed, and convert redraws the button from that field, so the item, not the view, holds the
 * state.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceRecommendEntity
import com.fenvino.android.feed.FocusManager
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R

class SpaceRecommendAdapter(var act: Activity) :
    BaseQuickAdapter<SpaceRecommendEntity, BaseViewHolder>(R.layout.item_space_recommend) {


    /**
     * Unfollowed look: label 关注 (follow) with the button not selected; showYIGuanzhu is the
     * followed counterpart, with 已关注 and selected.
     */
    private fun showGuanzhu(helper: BaseViewHolder) {
        helper.setText(R.id.btn_guanzhu, "关注")
        helper.getView<View>(R.id.btn_guanzhu).isSelected = false
    }

    private fun showYIGuanzhu(helper: BaseViewHolder) {
        helper.getView<View>(R.id.btn_guanzhu).isSelected = true
        helper.setText(R.id.btn_guanzhu, "已关注")
    }

    /**
     * Toggles on the current isAttention: with "1" the item becomes unfollowed and a cancel is
     * sent, otherwise it becomes followed and an add is sent. The item and button change before
     * the request is made, so the row reflects the tap without waiting for a reply.
     */
    fun guanzhuClick(item: SpaceRecommendEntity, helper: BaseViewHolder) {

        if ("1" == item.isAttention) {
            item.attion = "关注"
            item.isAttention = "0"
            deleteFocus(item.userId, item, helper)
            showGuanzhu(helper)
        } else {
            item.attion = "已关注"
            item.isAttention = "1"
            showYIGuanzhu(helper)
            addFocus(item.userId, item, helper)
        }
    }


    private fun addFocus(userId: String, entity: SpaceRecommendEntity, helper: BaseViewHolder) {
        var focusManager = FocusManager()
        focusManager.addFocus(act, userId, object : FocusManager.FocusListener {
            override fun onSuccess() {
            }

            // On failure the button, item.isAttention and item.attion all revert to the old value.
            override fun onError(msg: String?) {
                entity.attion = "关注"
                entity.isAttention = "0"
                showGuanzhu(helper)
            }
        })
    }


    private fun deleteFocus(userId: String, entity: SpaceRecommendEntity, helper: BaseViewHolder) {
        FocusManager().cancleFocus(act, userId, object : FocusManager.FocusListener {
            override fun onSuccess() {
            }

            override fun onError(msg: String?) {
                // Same rule as addFocus: a failed cancel puts the followed state back on the item
                // and the button.
                entity.attion = "已关注"
                entity.isAttention = "1"
                showYIGuanzhu(helper)
            }
        })

    }


    override fun convert(helper: BaseViewHolder, item: SpaceRecommendEntity) {
        //头像
        ImageUtils.loadCircle(
            act, "https://img.example/v1/AUTH_PLACEHOLDER/${item.headAvatar}",
            R.drawable.head, helper.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        helper.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        //昵称
        helper.setText(R.id.name, item.accountNickName)
        //院校
        helper.setText(R.id.colleage, item.orgName)

        // The listener is set on every bind so that a recycled holder's button acts on the item
        // now bound, not the one it showed before.
        helper.getView<Button>(R.id.btn_guanzhu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                guanzhuClick(item, helper)
            }
        })
        if ("1" == item.isAttention) {
            showYIGuanzhu(helper)
        } else {
            showGuanzhu(helper)
        }
    }
}
