/*
 * Either delete outcome hides the fragment's progress dialog. Success also shows the returned
 * message and removes the row matching the deleted entity's id.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.feed.DynamicDeleteApi

import me.goldze.android.utils.ToastUtils

internal class DeleteResultCallback(
    val listener: DeleteConfirmListener
) : DynamicDeleteApi.DeleteCallback {
    override fun onError() {
        listener.fragment.dissProgress()
    }

    override fun onSuccess(msgStr: String) {

        listener.fragment.dissProgress()
        ToastUtils.showToastText(
            msgStr
        )

        listener.fragment.deleteDynamic(listener.entity.dynamicInfo?.dynamicId)

    }
}
