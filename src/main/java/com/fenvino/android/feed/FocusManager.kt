/*
 * Follows or unfollows a user by followId and reports the outcome to a FocusListener. addFocus and
 * cancleFocus each build a parameter map, run an InteractionService call on the IO scheduler and
 * subscribe a matching observer on the main thread. Each observer sends its response to
 * TokenManager.dealStatus with a callback. That callback can call the same FocusManager method
 * again with the stored context, followId and listener, or report success. Failures reach the
 * listener as an optional message: either the throwable's message or the server's desc.
 */
package com.fenvino.android.feed

import android.content.Context
import com.fenvino.android.api.InteractionService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient

class FocusManager {
    fun addFocus(context: Context, followId: String?, listener: FocusListener) {
        val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_relation_add")
        baseData["followId"] = followId
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_pass_relation_add(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddFocusObserver(this, listener, context, followId))
    }

    /**
     * The listener is nullable here, although addFocus always supplies a non-null one.
     */
    class AddFocusObserver constructor(
        val focusManager: FocusManager,
         val listener: FocusListener?,
         val context: Context,
        val followId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // e.message may be null, so onError can receive a null description.
            listener?.onError(e.message)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(response: MbaseResponse<Any>) {
            super.onNext(response)
            TokenManager.dealStatus(response, context, AddFocusCallback(this))
            // Only status "1" is reported as an error, using the server's desc. Any other status
            // leaves the reporting to dealStatus and its callback.
            if ("1".equals(response.status)) {
                listener?.onError(response.desc)
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_add")
        }

        class AddFocusCallback(val observer: AddFocusObserver) : RequestCallback {
            override fun onRequest() {
                // The `!!` relies on addFocus being the only place this observer is created, and
                // addFocus takes a non-null listener.
                observer.focusManager.addFocus(observer.context, observer.followId, observer.listener!!)

            }

            override fun onSuccess() {
                observer.listener?.onSuccess()
            }

        }
    }

    /**
     * Mirrors addFocus but calls the relation-delete endpoint. The observer's argument order
     * differs: the context comes before the listener.
     */
    fun cancleFocus(context: Context, followId: String?, listener: FocusListener) {
        val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_relation_del")
        baseData["followId"] = followId
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_pass_relation_del(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CancelFocusObserver(this, context, listener, followId))
    }

    class CancelFocusObserver constructor(val focusManager: FocusManager,
                                          val context: Context,
                                          val listener: FocusListener,
                                          val followId: String?) : MylObserver<Any, MRequest>() {
        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(response: MbaseResponse<Any>) {
            // dealStatus runs first. Then a status of "1" reports desc to the listener, in the
            // same way as AddFocusObserver.
            TokenManager.dealStatus(response, context, CancelFocusCallback(this))
            if ("1".equals(response.status)) {
                listener?.onError(response.desc)
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_del")
        }

        class CancelFocusCallback(val observer: CancelFocusObserver) : RequestCallback {
            override fun onRequest() {
                // The listener type here is non-nullable, so it is passed straight through without
                // `!!`.
                observer.focusManager.cancleFocus(observer.context, observer.followId, observer.listener)

            }

            override fun onSuccess() {
                observer.listener?.onSuccess()
            }

        }
    }


    /**
     * onSuccess carries no data. onError carries either a server desc or an exception message, and
     * either may be null.
     */
    interface FocusListener {
        fun onSuccess()
        fun onError(desc: String?)
    }

}
