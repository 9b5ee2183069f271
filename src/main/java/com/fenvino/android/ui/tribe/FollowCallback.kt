/*
 * Listener for a follow request that marks the feed item's dynamicInfo as followed (isAttention
 * "1") on success; errors change nothing.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.FocusManager

class FollowCallback(private val entity: MainRecycDataEntity?) : FocusManager.FocusListener {
    override fun onSuccess() {
        entity?.dynamicInfo!!.isAttention = "1"
    }

    override fun onError(message: String?) {}
}
