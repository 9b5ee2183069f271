/*
 * Observes a tribe search request and feeds its results back into TribeSearchRecycleFragment. Both
 * completion and errors end the fragment's refresh and load-more indicators. Each response goes
 * through TokenManager.dealStatus, whose callbacks either re-run the search for the same keyword
 * or hand the response to the fragment.
 */
package com.fenvino.android.ui.tribe.feed

import com.fenvino.android.ui.tribe.TribeSearchRecycleFragment

import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import com.fenvino.android.entity.MainRecycDataEntity

class SearchObserver(
    private val fragment: TribeSearchRecycleFragment,
    private val keyword: String
) : MylObserver<List<MainRecycDataEntity>, MRequest>() {

    override fun onComplete() {
        super.onComplete()
        fragment.finishRefreshAndLoad()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.finishRefreshAndLoad()
        // With no items on screen the network error state is shown. Otherwise the state layout is
        // hidden so the items already loaded stay visible.
        if (fragment.mAdapter.data.size == 0) {
            fragment.mylStateLayout?.setErrorType(MylStateLayout.NETWORK_ERROR)
        } else {
            fragment.mylStateLayout?.setErrorType(MylStateLayout.HIDE_LAYOUT)
        }
    }

    override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, fragment.context, object : RequestCallback {
            override fun onRequest() {
                fragment.getData(keyword)
            }

            override fun onSuccess() {
                fragment.dealRequestData(res)
            }
        })
    }

    override fun onType(): MRequest {
        return MRequest("fenvino_service_tribe_searchTribeRes")
    }
}
