/*
 * Shows the labels chosen while creating a tribe. The one entry equal to
 * CreateTribeActivity.PLACEHOLDER_LABEL is drawn as the add button instead of as a removable
 * label.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.yxszhfw.R

class CreateLabelAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tribe_label) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // the placeholder entry shows the add button instead of a label
        if (CreateTribeActivity.PLACEHOLDER_LABEL.equals(item)) {
            holder.setGone(R.id.tv_name, true)
            holder.setGone(R.id.iv_close, true)
            holder.setGone(R.id.rl_add, false)
        } else {
            // This branch resets all three views too, since a reused holder may still show the add
            // button from the placeholder entry.
            holder.setGone(R.id.tv_name, false)
            holder.setGone(R.id.iv_close, false)
            holder.setGone(R.id.rl_add, true)
            holder.setText(R.id.tv_name,item)
        }
    }
}
