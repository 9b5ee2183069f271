/*
 * Binds the dynamic label items of VideoDetailEntity to labitemlayout rows, showing each item's
 * labelName in the txt view, and keeps the Activity passed in as act.
 */
package com.fenvino.android.video

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.yxszhfw.R

class LablesAdapter2(act: Activity) :
        BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean, BaseViewHolder>(R.layout.labitemlayout) {

    var act: Activity

    init {
        this.act=act
    }
    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean) {
        holder.setText(R.id.txt, item.labelName)
    }
}
