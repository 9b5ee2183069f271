package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.ui.adapter.MainTabRecycledataadapter
import com.fenvino.android.yxszhfw.R

/**
 * Rows of a tribe's video or picture tab: the same rows as a home channel (author, text, the video
 * played in place by the shared player or the first picture, comments, counts); resType names the tab.
 * A pinned post (isTop "0") carries a 置顶 mark; a manager's rows carry the "more" menu (the options).
 */
class TribeRecycleAdapter(activity: Activity, val resType: String) : MainTabRecycledataadapter(activity) {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, R.layout.item_tribe_recycle)

    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        super.convert(holder, item)
        holder.setGone(R.id.tv_top, "0" != item.dynamicInfo?.isTop)
        holder.setGone(R.id.iv_more, item.dynamicInfo?.option.isNullOrEmpty())
    }
}
