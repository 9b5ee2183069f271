/*
 * Sets the entity's dynamicInfo.isAttention to "0" when FocusManager reports success. A null
 * entity or dynamicInfo is skipped, and errors change nothing.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.feed.FocusManager

class UnfollowCallback(private val entity: MainRecycDataEntity?) : FocusManager.FocusListener {
    override fun onSuccess() {
        entity?.dynamicInfo?.isAttention = "0"
    }

    override fun onError(msg: String?) {
    }
}
