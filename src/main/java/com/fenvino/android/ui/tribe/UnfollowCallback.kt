/*
 * Listener for an unfollow request that marks the feed item's dynamicInfo as not followed
 * (isAttention "0") on success; errors change nothing.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.FocusManager

class UnfollowCallback(private val entity: MainRecycDataEntity?) : FocusManager.FocusListener {
    override fun onSuccess() {
        entity?.dynamicInfo!!.isAttention = "0"
    }

    override fun onError(message: String?) {}
}
