/*
 * Binds one tribe card per TribeListBean. The card shows a bordered circular tribe picture, the
 * same picture as a rounded background passed along with a gradient view, and a fixed rounded
 * overlay drawable. It also shows up to two rows of labels, a row of member avatars, and the name,
 * description and member count. Member avatars are image views built in code and added to a
 * FlowLayout, which convert rebuilds on every bind.
 */
package com.fenvino.android.ui.tribe

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.ui.weight.MylGradientView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class TribeListAdapter : MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(
    R.layout.item_tribe_list
) {

    private fun buildImageView(): ImageView {
        // Each avatar is a square of 26dp converted to pixels for the current screen density.
        val size = DensityUtils.dp2px(context, 26f)
        val imageView = AppCompatImageView(context)
        val params = ViewGroup.LayoutParams(size, size)
        imageView.setLayoutParams(params)
        return imageView
    }


    private fun setMembersHeader(layout: FlowLayout, avatarUrls: MutableList<String>?) {
        // Clearing first is needed because holders are reused: without it a recycled card would
        // keep its previous tribe's avatars and add more. A null list leaves the row empty;
        // otherwise one circular avatar is added per URL, in list order.
        layout.removeAllViews()
        avatarUrls?.let {
            for (i in 0 until it.size) {
                val iv = buildImageView()
                ImageUtils.loadCircle(
                    context,
                    "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + it[i],
                    R.drawable.head,
                    iv
                )
                layout.addView(iv)
            }
        }
    }


    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        ImageUtils.loadCircleWithBoder(
            context,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.tribePic,
            R.drawable.head,
            1,
            Color.WHITE,
            holder.getView<ImageView>(R.id.iv_header)
        )


        // The tribe picture is loaded a second time with corner radius 4 into iv_background, and
        // iv_bottom_bg is passed in the same call.
        ImageUtils.loadRoundAndGetMainColor4View2(
            context,
            "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.tribePic,
            R.drawable.shape_gray_devider,
            4f,
            holder.getView<ImageView>(R.id.iv_background),
            holder.getView<MylGradientView>(R.id.iv_bottom_bg)
        )
        ImageUtils.loadRound(
            context,
            R.drawable.mu_bg,
            0,
            holder.getView<ImageView>(R.id.iv_bg),
            4f
        )

        val labels = holder.getView<FlowLayout>(R.id.labels)
        // Labels are limited to two rows of the FlowLayout.
        labels.setMaxRows(2)
        labels.setData(item.labelList)

        holder.setText(R.id.tv_name, item.tribeName)
        setMembersHeader(holder.getView(R.id.members), item.avatarUrls)
        holder.setText(R.id.tv_desc, item.tribeDesc)
        // memberNum is shortened by formatNum2W before display.
        holder.setText(R.id.tv_count, StringUtils.formatNum2W(item.memberNum))

    }
}
