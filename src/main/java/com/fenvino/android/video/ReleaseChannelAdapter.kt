/*
 * Binds ChannelEditUserEntity items to rows inflated from item_txt, putting each item's
 * channelName into the txt view and nothing else.
 */
package com.fenvino.android.video

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ChannelEditUserEntity
import com.fenvino.android.yxszhfw.R

class ReleaseChannelAdapter(
    var act: Activity
) : BaseQuickAdapter<ChannelEditUserEntity, BaseViewHolder>(R.layout.item_txt) {

    override fun convert(holder: BaseViewHolder, item: ChannelEditUserEntity) {
        holder.setText(R.id.txt, item.channelName)
    }
}
