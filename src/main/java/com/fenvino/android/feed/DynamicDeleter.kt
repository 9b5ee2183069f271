/*
 * Sends a request to delete one dynamic, identified by id and type, and reports the result to a
 * DynamicDeleteListener. deleteDynamicRequest builds the parameter map, runs the
 * InteractionService call on the IO scheduler and delivers the response on the main thread to a
 * DynamicDeleteObserver. The observer keeps the id, type and listener so that the
 * DynamicDeleteCallback it gives to TokenManager.dealStatus can send the identical request again.
 * The callback can also hand the response desc to onSuccess.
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

//删除动态
class DynamicDeleter {
    fun deleteDynamicRequest(context: Context?, dynamicId: String?, dynamicType: String, listener: DynamicDeleteListener) {
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_delete")
        params["dynamicId"] = dynamicId
        // dynamicType is non-null, unlike dynamicId. It is stored on the observer so that a resent
        // request carries the same type.
        params["dynamicType"] = dynamicType
        RetrofitClient.getInstance().create(InteractionService::class.java)
            .fenvino_service_pass_dynamic_delete(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DynamicDeleteObserver(this, context, listener, dynamicId, dynamicType))
    }

    class DynamicDeleteObserver constructor(val deleter: DynamicDeleter,
                                    val context: Context?,
                                    val listener: DynamicDeleteListener?,
                                    val dynamicId: String?,
                                    val dynamicType: String) : MylObserver<Any, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(response: MbaseResponse<Any>) {
            super.onNext(response)
            // dealStatus only runs when a context was supplied. With a null context, only the
            // status check below can report anything.
            context?.let {
                TokenManager.dealStatus(response, context, DynamicDeleteCallback(this, response))
            }
            // Statuses "0" and "2" do not trigger an error here. Any other value, for example "1",
            // calls onError with no message.
            if (!"0".equals(response.status) && !"2".equals(response.status)) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_pass_dynamic_delete")
        }

        class DynamicDeleteCallback(val observer: DynamicDeleteObserver, val response: MbaseResponse<Any>) : RequestCallback {
            override fun onRequest() {
                // The `!!` holds because every DynamicDeleteObserver built in this file gets the
                // non-null listener passed to deleteDynamicRequest.
                observer.deleter.deleteDynamicRequest(observer.context, observer.dynamicId, observer.dynamicType, observer.listener!!)
            }

            override fun onSuccess() {
                observer.listener?.onSuccess(response.desc)
            }
        }
    }


    interface DynamicDeleteListener {
        fun onSuccess(desc: String)
        fun onError()
    }
}
