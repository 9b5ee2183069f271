package com.fenvino.android.ui.tribe

import com.fenvino.android.feed.DynamicDeleteApi
import me.goldze.android.utils.ToastUtils

/**
 * Toasts the server text after an untop succeeds. onError does nothing.
 */
class UnTopResultListener: DynamicDeleteApi.DeleteCallback {
    override fun onSuccess(text: String) {
        ToastUtils.showToastText(text)
    }
    override fun onError(){}
}
