/*
 * Passes one list response from TokenManager.dealStatus back to the fragment. onSuccess hands the
 * held response and load type to dealRequestData, and onRequest repeats getData with the same load
 * type.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.ui.tribe.feed.TribeListObserver

import me.goldze.android.http.MbaseResponse

class ListResponseCallback(private val observer: TribeListObserver, private val response:
MbaseResponse<List<MainRecycDataEntity>>) : RequestCallback {
    override fun onRequest() {
        observer.fragment.getData(observer.loadType)
    }

    override fun onSuccess() {
        observer.fragment.dealRequestData(response, observer.loadType)
    }
}
