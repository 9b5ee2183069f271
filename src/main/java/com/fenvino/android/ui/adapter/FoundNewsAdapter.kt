/*
 * Binds news entities to feed rows. Each bind sets a stroked title, with a pin icon for pinned
 * items, plus an avatar with identity info, a cover image, a nickname and a formatted browse
 * count. A divider is shown under every row except the adapter's last position. It holds the
 * Context it is given and uses it for image loading and for building the pinned title.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.yxszhfw.R
import me.goldze.android.utils.StringUtils

class FoundNewsAdapter(var act: Context) :
    MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_news) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {

        // The stroke settings change the TextView's own Paint. A recycled view keeps them, and
        // every bind sets them again.
        val tView = holder.getView<TextView>(R.id.tv_title)

        tView.paint.style = Paint.Style.FILL_AND_STROKE//设置字体为描边样式
        tView.paint.strokeWidth = 0.6f//设置描边框的粗细
        // Only a pinned item (isTop "1") gets the pin icon prepended; any other title is set as
        // plain text.
        if ("1" == item.isTop) {

            // addPicText is given the application context and the pin drawable, and its result
            // replaces the title text.
            holder.setText(
                R.id.tv_title,
                StringUtils.addPicText(
                    act.applicationContext,
                    item.title,
                    R.drawable.icon_ding
                )
            )
        } else {
            holder.setText(R.id.tv_title, item.title)
        }

        // The avatar goes into the inner headImageView of the MylHeadImageView. The outer view
        // then receives the item's capacityInfo through setIdentityInfo.
        ImageUtils.loadCircle(
            act,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)

        ImageUtils.loadRoundClipMiddle(
            act,
            "https://img.app.example/v1/AUTH_ACCOUNT_ID/" + item.path,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_name, item.accountNickName)
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
        // The adapter position is compared with itemCount - 1. With 10 rows, only position 9 hides
        // the divider. The else branch restores the divider because holders are recycled.
        if (holder.adapterPosition == itemCount - 1) {
            holder.setVisible(R.id.devider, false)
        } else {
            holder.setVisible(R.id.devider, true)
        }
    }
}
