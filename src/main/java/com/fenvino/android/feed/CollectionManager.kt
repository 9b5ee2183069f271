/*
 * Sends add or delete requests to the collection endpoints of InteractionService and reports the
 * outcome to a CollectionListener. commitCollection and commitCollectionOld build a body from
 * RetrofitClient.getBaseData and pick the delete or add endpoint from the type flag. They run the
 * call on the io scheduler and deliver the results on the Android main thread. Each endpoint has
 * its own inner observer, which passes the response to TokenManager.dealStatus with a retry
 * callback and reports an error for any status other than "0" or "2". Every retry callback calls
 * commitCollection again, so the old entry point retries through the newer endpoints.
 */
package com.fenvino.android.feed

import android.content.Context
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.api.InteractionService
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient

/**
 * Keeps no state of its own. The observers are inner classes only so that their retry callbacks
 * can call commitCollection on this instance.
 */
public class CollectionManager {
    //当前资源是否已收藏，如果收藏执行取消收藏操作，反之执行收藏
    public fun commitCollection(context: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: CollectionListener) {

        // getBaseData is given the add name even for a delete; the branch below then sets the type
        // entry to the endpoint that is actually called.
        val map: MutableMap<String, String> = HashMap();
        val baseData = RetrofitClient.getBaseData(map, "fenvino_service_collection_add")
        // toUserId is not added to this body. It travels only inside the observer, so a retry can
        // pass the same arguments back.
        baseData.put("resId", resId)
        baseData.put("resType", resType)

        val interactionService = RetrofitClient.getInstance().create(InteractionService::class.java)
        // Only exactly 0 means delete; for example, type 1 or type -1 both take the add branch.
        if (type == 0) {
            //取消收藏
            baseData.put("type", "fenvino_service_collection_delete")
            // The network call runs on the io scheduler and the observer callbacks run on the
            // Android main thread, so listener code runs on the main thread.
            interactionService.fenvino_service_collection_delete(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CollectionDeleteObserver(listener, context, type, resId, resType, toUserId))
        } else {
            //收藏
            baseData.put("type", "fenvino_service_collection_add")
            interactionService.fenvino_service_collection_add(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CollectionAddObserver(listener, context, type, resId, resType, toUserId))
        }
    }

    /**
     * Follows the same flow as commitCollection but against the fenvino_pass_interplay endpoints,
     * and it also sends toUserId in the body. Its observers retry through commitCollection, not
     * through this method.
     */
    public fun commitCollectionOld(context: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: CollectionListener) {

        var map: MutableMap<String, String> = HashMap();
        var baseData = RetrofitClient.getBaseData(map, "fenvino_pass_interplay_collection_add")
        baseData.put("resId", resId)
        baseData.put("resType", resType)
        baseData.put("toUserId", toUserId)

        var interactionService = RetrofitClient.getInstance().create(InteractionService::class.java)
        if (type == 0) {
            //取消收藏
            baseData.put("type", "fenvino_pass_interplay_collection_delete")
            interactionService.fenvino_pass_interplay_collection_delete(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(LegacyCollectionDeleteObserver(listener, context, type, resId, resType, toUserId))
        } else {
            //收藏
            baseData.put("type", "fenvino_pass_interplay_collection_add")
            interactionService.fenvino_pass_interplay_collection_add(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(LegacyCollectionAddObserver(listener, context, type, resId, resType, toUserId))
        }
    }

    /**
     * Stores the original arguments so DeleteRetryCallback can resubmit exactly the same request.
     * Only res.status is read from the response.
     */
    private inner class CollectionDeleteObserver(private val listener: CollectionListener, private val context: Context, private val type: Int,
                                                 private val resId: String?,
                                                 private val resType: String?,
                                                 private val toUserId: String?) : MylObserver<Any?, MRequest?>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Stream errors reach the listener with an empty message, the same message a rejected
            // status produces below.
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            // dealStatus gets the retry callback. Its onRequest resubmits with the same arguments,
            // and its onSuccess is the only place in this observer that reports success to the
            // listener.
            TokenManager.dealStatus(res, context, DeleteRetryCallback());
            // For example, status "1" or a null status calls onError, even though dealStatus has
            // already been given the response.
            if (!"0".equals(res.status) && !"2".equals(res.status)) {//返回码不为0或2时为收藏数据提交失败
                listener?.onError("")
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_service_collection_delete")
        }

        /**
         * Inner so it can read the observer's stored arguments. Because the stored type is 0, a
         * retry goes back down the delete branch.
         */
        private inner class DeleteRetryCallback : RequestCallback {
            override fun onRequest() {
                commitCollection(context, type, resId, resType, toUserId, listener);
            }

            override fun onSuccess() {
                listener?.onSuccess();
            }

        }

    }

    /**
     * Handles the add endpoint the same way CollectionDeleteObserver handles delete, except that
     * it first passes the response to MylObserver.onNext and does not forward onComplete to the
     * base class.
     */
    private inner class CollectionAddObserver(private val listener: CollectionListener, private val context: Context, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any?, MRequest?>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            super.onNext(res)
            TokenManager.dealStatus(res, context, AddRetryCallback())
            if (!"0".equals(res.status) && !"2".equals(res.status)) {//返回码不为0或2时为收藏数据提交失败
                listener?.onError("")
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_service_collection_add")
        }

        override fun onComplete() {
        }

        /**
         * Resubmits with the stored non-zero type, so the retry stays on the add branch.
         */
        private inner class AddRetryCallback : RequestCallback {
            override fun onRequest() {
                commitCollection(context, type, resId, resType, toUserId, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }

        }
    }

    /**
     * Callers implement this to learn the outcome. This class always passes an empty string to
     * onError.
     */
    interface CollectionListener {
        fun onSuccess()
        fun onError(msg: String)
    }


    /**
     * Observer for the fenvino_pass_interplay add endpoint. Apart from the descriptor it returns
     * and its retry callback, it handles responses exactly as CollectionAddObserver does.
     */
    private inner class LegacyCollectionAddObserver(private val listener: CollectionListener, private val context: Context, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any?, MRequest?>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            super.onNext(res)
            TokenManager.dealStatus(res, context, LegacyAddRetryCallback())
            if (!"0".equals(res.status) && !"2".equals(res.status)) {//返回码不为0或2时为收藏数据提交失败
                listener?.onError("")
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_interplay_collection_add")
        }

        override fun onComplete() {
        }

        private inner class LegacyAddRetryCallback : RequestCallback {
            override fun onRequest() {
                // 重试时走新版收藏接口
                commitCollection(context, type, resId, resType, toUserId, listener);
            }

            override fun onSuccess() {
                listener?.onSuccess();
            }

        }
    }


    /**
     * Observer for the fenvino_pass_interplay delete endpoint. Like CollectionDeleteObserver, it
     * skips MylObserver.onNext and calls dealStatus directly.
     */
    private inner class LegacyCollectionDeleteObserver(private val listener: CollectionListener, private val context: Context, private val type: Int,
                                                       private val resId: String?,
                                                       private val resType: String?,
                                                       private val toUserId: String?) : MylObserver<Any?, MRequest?>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(res, context, LegacyDeleteRetryCallback());
            if (!"0".equals(res.status) && !"2".equals(res.status)) {//返回码不为0或2时为收藏数据提交失败
                listener?.onError("")
            }
        }

        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_interplay_collection_delete")
        }

        private inner class LegacyDeleteRetryCallback : RequestCallback {
            override fun onRequest() {
                // 重试时走新版收藏接口
                commitCollection(context, type, resId, resType, toUserId, listener);
            }

            override fun onSuccess() {
                listener?.onSuccess();
            }

        }

    }

}
