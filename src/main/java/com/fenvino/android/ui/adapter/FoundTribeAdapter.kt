/*
 * Binds tribe entities to cards. Each card has a rotating background picture, a circular cover,
 * the tribe name and a join button. The button's text and selected state come from isJoin.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.video.utils.DensityUtils
import com.fenvino.android.yxszhfw.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class FoundTribeAdapter() :
    MylBaseQuickAdapter<FoundEntity.TribeEntity, BaseViewHolder>(R.layout.item_found_tribe) {
    /**
     * Backgrounds are picked by adapter position modulo this array's size, so the four drawables
     * repeat in order down the list.
     */
    var bgs = arrayOf(
        R.drawable.tribe1,
        R.drawable.tribe2,
        R.drawable.tribe3,
        R.drawable.tribe4
    )

    override fun convert(holder: BaseViewHolder, item: FoundEntity.TribeEntity) {
        holder.setText(R.id.tv_user_name, item.tribeName)
        // With 4 drawables, position 5 gives 5 % 4 = 1 and loads tribe2. Glide center-crops the
        // image, then rounds only the top corners by 4dp converted to pixels.
        Glide.with(context)
            .load(bgs.get(holder.adapterPosition % bgs.size))
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    DensityUtils.dp2px(context, 4f), 0,
                    RoundedCornersTransformation.CornerType.TOP
                )
            )
            .into((holder.getView<ImageView>(R.id.iv_cover)))
        // The circular cover appends coverUrl to the image-host prefix and falls back to the gray
        // divider shape.
        ImageUtils.loadCircle(
            context,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.coverUrl,
            R.drawable.shape_gray_devider,
            holder.getView<ImageView>(R.id.iv_cover_circle)
        )
        // Only "1" counts as joined. Both branches set isSelected and the label so that recycled
        // buttons never keep the previous row's state.
        if ("1" == item.isJoin) {
            holder.getView<View>(R.id.btn_join).isSelected = true
            holder.setText(R.id.btn_join, "已加入")
        } else {
            holder.getView<View>(R.id.btn_join).isSelected = false
            holder.setText(R.id.btn_join, "加入")
        }
    }
}
