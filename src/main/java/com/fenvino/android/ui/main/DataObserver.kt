/*
 * Merges one page of list results from the server into a RecycledataFragment and keeps the
 * fragment's loading, footer and load-more state in step with it. On status "0", onNext replaces
 * or appends the adapter data according to type. It then updates the footer and the empty-state
 * view. Any other status goes to TokenManager.dealtoken with a ReloadCallback, which can rerun the
 * same getdata call. onSubscribe hands the subscription to the fragment, and onComplete clears it
 * again. onComplete also decides whether another page may be loaded.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.utils.KLog

/**
 * type sets the merge mode: 1 replaces the list, 2 appends to it, and any other value only updates
 * the footer and the empty state.
 */
class DataObserver(
val fragment: RecycledataFragment, val type: Int,
val refresh: Boolean,
private val requestRef: Ref.ObjectRef<MRequest>,

) :
MylObserver<MutableList<MainRecycDataEntity>, MRequest>() {
override fun onNext(listMbaseResponse: MbaseResponse<MutableList<MainRecycDataEntity>>) {
    if ("0" == listMbaseResponse.status) {
        // A first page also saves the response to the cache model and resets the adapter's mind
        // position to 0 before the new list is set.
        if (type == 1) {
            listMbaseResponse.data?.let {
                fragment?.recycleDataCacheModel?.saveRequestChaceData(listMbaseResponse)
                fragment?.adapter!!.setMindPositon(0)
                fragment?.adapter?.setList(it)
                //首个视频自动播放
                if (fragment?.isVisible == true && (listMbaseResponse.data?.size ?: 0) > 0 && fragment?.scrollImgPaly == null) {
                    // The auto-play step is posted so that it runs after the RecyclerView has laid
                    // out the new items and position 0 has a holder. It is queued only when the
                    // fragment is visible, the page is not empty and scrollImgPaly is null.
                    fragment?.recycleView!!.post(
                        FirstVideoAutoPlay(
                            this,
                            listMbaseResponse
                        )
                    )
                }
            }
        } else if (type == 2) {
            listMbaseResponse.data?.let { fragment?.adapter!!.addData(it) }
        }
        // The footer gets pageNum, pageSize and the size of this page, so an empty page leaves the
        // footer unchanged.
        if ((listMbaseResponse.data?.size ?: 0) > 0) {
            fragment?.adapter!!.addMylFooterView(
                fragment.pageNum,
                fragment.pageSize, listMbaseResponse.data!!.size
            )
        }

        // Emptiness is judged on the adapter after the merge, so an empty appended page still
        // hides the state layout while earlier items remain.
        if (fragment?.adapter?.data?.size == 0) {
            fragment?.loading?.setStateContent(listMbaseResponse.desc)
            fragment?.loading?.setErrorType(3);
        } else {
            fragment?.loading?.setErrorType(MylStateLayout.HIDE_LAYOUT)
        }


    } else {
        fragment?.activity?.let {
            /**
             * 请求未成功时，判断当前频道的登录标记以及是否为选中的频道
             */
            val beingLogined =
                "0" == fragment?.channelBean?.isLogin && TanMainFragment.selectChannleId == fragment?.channelBean?.channelId
            // The callback keeps this observer, so a reload repeats the same type and refresh.
            // Nothing happens when the fragment has no activity.
            TokenManager.dealtoken(
                listMbaseResponse,
                it
                , ReloadCallback(this, listMbaseResponse),
                beingLogined

            )
        }
    }
}

override fun onType(): MRequest {
    // The element is read at call time, so a request stored in the ref after this observer was
    // built is still the one returned.
    return requestRef.element
}

override fun onError(e: Throwable) {
    super.onError(e)
    fragment?.finishLoadMoreAndRefresh()
    KLog.d("onError" + e.message)
    // The network-error state replaces the list only when nothing is shown; otherwise the items
    // already loaded stay visible.
    if (fragment?.adapter?.data!!.size == 0) {
        fragment.loading.setErrorType(MylStateLayout.NETWORK_ERROR)
    }

}


override fun onSubscribe(d: Disposable) {
    super.onSubscribe(d)
    fragment?.requestDisposable = d

}


override fun onComplete() {
    fragment?.finishLoadMoreAndRefresh()
    // Worked example: with pageNum 2 and pageSize 10, 20 or more items enable load-more, while 15
    // items disable it because the last page came back short.
    if (fragment?.adapter!!.data.size >= fragment.pageNum * fragment.pageSize) fragment.smart!!.setEnableLoadMore(
        true
    ) else fragment.smart!!.setEnableLoadMore(false)
    fragment.requestDisposable = null
}
}
