/*
 * Receives the tribe feed response for one request from TribeRecycleFragment and keeps the load
 * type so the result is applied as a refresh or an append. Each response passes through
 * TokenManager.dealStatus with a ListResponseCallback, and completion or an error stops the
 * fragment's refresh and load-more indicators.
 */
package com.fenvino.android.ui.tribe.feed

import com.fenvino.android.ui.tribe.ListResponseCallback
import com.fenvino.android.ui.tribe.TribeRecycleFragment

import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.TokenManager

import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver

class TribeListObserver(
    val fragment: TribeRecycleFragment,
    val loadType: Int
) : MylObserver<List<MainRecycDataEntity>, MRequest>() {
    override fun onComplete() {
        super.onComplete()
        fragment.finishRefreshAndLoad()
    }

    override fun onError(e: Throwable) {
        super.onError(e)


        fragment.finishRefreshAndLoad()
    }

    override fun onType(): MRequest? {
        return MRequest("fenvino_service_getTribeRes")

    }

    override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
        super.onNext(res)
        TokenManager.dealStatus(res, fragment.context, ListResponseCallback(this, res))
    }
}
