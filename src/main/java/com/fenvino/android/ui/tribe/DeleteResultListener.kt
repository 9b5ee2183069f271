package com.fenvino.android.ui.tribe

import com.fenvino.android.feed.DynamicDeleteApi
import me.goldze.android.utils.ToastUtils

/**
 * Toasts the server text after a delete succeeds. onError does nothing.
 */
class DeleteResultListener: DynamicDeleteApi.DeleteCallback {
    override fun onSuccess(text: String) {
        ToastUtils.showToastText(text)
    }
    override fun onError(){}
}
