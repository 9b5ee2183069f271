/*
 * Each public action builds its own parameter map and passes it with the request type name and a
 * TribeApi method reference to send, which does all the network work. send adds the base request
 * data for that type, runs the call on the IO scheduler and delivers the answer on the main
 * thread. TokenManager.dealStatus judges the reply: it may ask for the same request to be sent
 * again, or report success, which passes the response's desc to the callback. No state is kept
 * between calls, so one instance can serve many requests.
 */
package com.fenvino.android.feed

import android.app.Activity
import com.fenvino.android.api.TribeApi
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient

/**
 * A tribe manager's actions on a post of the tribe: pin it until an end date, unpin it, remove it
 * from the tribe. Each reports the server's desc on success and onError on a failed request.
 */
class DynamicDeleteApi {

    fun top(activity: Activity?, tribeId: String?, dynamicId: String?, time: String?, endDate: String?, callback: DeleteCallback) {
        // Null arguments stay in the map as null values and are passed on unchanged.
        val params = mapOf("tribeId" to tribeId, "dynamicId" to dynamicId, "time" to time, "endDate" to endDate)
        send("fenvino_external_userTopTribeRes", TribeApi::fenvino_external_userTopTribeRes, activity, params, callback)
    }

    fun unTop(activity: Activity?, tribeId: String?, dynamicId: String?, callback: DeleteCallback) {
        send("fenvino_external_userUnTopTribeRes", TribeApi::fenvino_external_userUnTopTribeRes, activity, mapOf("tribeId" to tribeId, "dynamicId" to dynamicId), callback)
    }

    fun delete(activity: Activity?, tribeId: String?, dynamicId: String?, callback: DeleteCallback) {
        send("fenvino_external_userRemoveTribeRes", TribeApi::fenvino_external_userRemoveTribeRes, activity, mapOf("tribeId" to tribeId, "dynamicId" to dynamicId), callback)
    }

    /**
     * The type string both selects the base data and names the request in onType, so it must match
     * the service method passed with it.
     */
    private fun send(type: String, service: (TribeApi, Map<String, String>) -> Observable<MbaseResponse<Any>>,
                     activity: Activity?, params: Map<String, String?>, callback: DeleteCallback) {
        val map = RetrofitClient.getBaseData(HashMap<String, String?>(), type)
        // Added after the base data, so a parameter with the same key as a base entry replaces it.
        map.putAll(params)
        val request = service(RetrofitClient.getInstance().create(TribeApi::class.java), map)
        // The network call runs on an IO thread and the callbacks run on the main thread, so
        // callers may touch views in them.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                // Tags this observer with the same request type that was used to build the
                // parameters.
                override fun onType(): MRequest = MRequest(type)

                override fun onError(e: Throwable) {
                    // The base handling runs first, then the caller's onError, which does nothing
                    // unless it is overridden.
                    super.onError(e)
                    callback.onError()
                }

                override fun onNext(response: MbaseResponse<Any>) {
                    super.onNext(response)
                    // onNext alone does not mean success; dealStatus decides which branch runs
                    // from the response and the activity.
                    TokenManager.dealStatus(response, activity, object : RequestCallback {
                        override fun onRequest() {
                            // Resends the same type, service, parameters and callback; each retry
                            // is a fresh subscription, so a status that keeps asking for a retry
                            // keeps resending.
                            send(type, service, activity, params, callback)
                        }

                        override fun onSuccess() {
                            // The server's desc is the success text; a null desc would break the
                            // non-null String parameter.
                            callback.onSuccess(response.desc)
                        }
                    })
                }
            })
    }

    /**
     * Only onSuccess must be implemented, because onError has an empty default.
     */
    interface DeleteCallback {
        fun onSuccess(text: String)

        /** Optional: most callers only toast on success. */
        fun onError() {}
    }
}
