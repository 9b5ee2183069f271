/*
 * Adapts a DataObserver to RequestCallback. onRequest reruns the fragment's getdata with the
 * observer's type and refresh, and does nothing when the observer is null.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.MainRecycDataEntity

import me.goldze.android.http.MbaseResponse

class ReloadCallback : RequestCallback {
override fun onRequest() {
    // 重新请求
    observer?.let { it.fragment.getdata(it.type, it.refresh) }
}

override fun onSuccess() {
}

constructor(
observer: DataObserver?,
response: MbaseResponse<MutableList<MainRecycDataEntity>>?
) {
    this.observer = observer
}

private var observer: DataObserver? = null
}
