/*
 * Runs once the first page of a list has been laid out and prepares the first item for playback.
 * It looks up the view holder at layout position 0 and stores it, and its video_cover view, on the
 * fragment. When the fragment's channel is the selected one and the first item's dynamicId is not
 * already playing, it clicks the cover to start playback. It then resets that channel's stored
 * scroll height to 0.
 */
package com.fenvino.android.ui.main

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.yxszhfw.R

import me.goldze.android.http.MbaseResponse

class FirstVideoAutoPlay(
private val observer: DataObserver,
private val response: MbaseResponse<MutableList<MainRecycDataEntity>>?

) : Runnable {
override fun run() {
    var firstImgPlay: AppCompatImageView? = null
    var holder: BaseViewHolder? = null
    val viewHolderForLayoutPosition =
        observer.fragment?.recycleView!!.findViewHolderForLayoutPosition(0)
    // If position 0 is not laid out or has another holder type, null is stored on the fragment and
    // no click happens.
    if (viewHolderForLayoutPosition is BaseViewHolder) {
        holder = viewHolderForLayoutPosition
    }

    observer.fragment?.currentHolder = holder

    if (holder != null) {
        firstImgPlay =
            holder.getView(R.id.video_cover)
    }

    observer.fragment?.firstImgPaly = firstImgPlay
    if (TanMainFragment.selectChannleId == observer.fragment.channelId){
        if (!AppSettings.isCurrentPaly(
            response?.data?.get(0)?.dynamicInfo?.dynamicId)
        ) {
            firstImgPlay?.performClick()
            //重置滑动高度
            RecycledataFragment.scrollMap.put(observer.fragment?.channelId!!, 0)
        }
    }

}
}
