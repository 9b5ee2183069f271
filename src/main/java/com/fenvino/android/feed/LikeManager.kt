/*
 * Sends like and unlike requests for a resource and reports the outcome to an optional
 * LikeListener. commitLike uses the thumb endpoints with only resId and resType. commitLikeOld
 * uses the interplay endpoints and also sends toUserId, dynamicId and level. Both pick delete when
 * action is 0 and add otherwise, run the request on an IO thread and observe it on the main
 * thread. Each of the four observers keeps every original argument, passes the response to
 * TokenManager.dealStatus with a callback that can resend or call the listener's onSuccess, and
 * itself calls onError on a stream error or on a status other than "0" or "2".
 */
package com.fenvino.android.feed

import android.content.Context
import com.fenvino.android.api.InteractionService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import java.util.HashMap

class LikeManager {
    /**
     * In the shown code, onSuccess is reached only through a retry callback's onSuccess, while
     * onError is called directly by the observers.
     */
    interface LikeListener {
        fun onSuccess()
        fun onError()
    }

    /**
     * Passes empty dynamicId and level. commitLike never puts these into its map, so here they
     * only travel along to the observer and to any resend.
     */
    fun commitLike(content: Context, action: Int, resId: String?, resType: String?, toUserId: String?, listener: LikeListener?) {
        commitLike(content, action, resId, resType, toUserId, "", "", listener)
    }

    /**
     * Uses the same empty defaults for the interplay path, where dynamicId and level are actually
     * sent as empty strings. Unlike commitLike, the listener here must be non-null.
     */
    fun commitLikeOld(content: Context, action: Int, resId: String?, resType: String?, toUserId: String?, listener: LikeListener) {
        commitLikeOld(content, action, resId, resType, toUserId, "", "", listener)
    }

    fun commitLike(content: Context, action: Int, resId: String?, resType: String?, toUserId: String?, dynamicId: String?, level: String, listener: LikeListener?) {
        // The base map starts with the add type, and the branch below overwrites "type". A delete
        // call therefore ends with type fenvino_service_thumb_delete.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_thumb_add")
        // On this endpoint toUserId, dynamicId and level are not sent. They are kept only so a
        // resend can repeat commitLike with identical arguments.
        map["resId"] = resId
        map["resType"] = resType
        val service = RetrofitClient.getInstance().create(InteractionService::class.java)
        // action 0 removes the like, any other value adds it
        if (action == 0) {
            map["type"] = "fenvino_service_thumb_delete"
            service.fenvino_service_thumb_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThumbDeleteObserver(listener, content, action, resId, resType, toUserId, dynamicId, level))
        } else {
            map["type"] = "fenvino_service_thumb_add"
            service.fenvino_service_thumb_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThumbAddObserver(listener, content, action, resId, resType, toUserId, dynamicId, level))
        }
    }

    /**
     * Unlike commitLike, this method requires a non-null listener. The interplay observers and
     * their resends depend on that.
     */
    fun commitLikeOld(content: Context, action: Int, resId: String?, resType: String?, toUserId: String?, dynamicId: String?, level: String, listener: LikeListener) {
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_interplay_thumb_add")
        map["resId"] = resId
        map["resType"] = resType
        // These three fields are sent only on the interplay endpoints.
        map["toUserId"] = toUserId
        map["dynamicId"] = dynamicId
        map["level"] = level
        val service = RetrofitClient.getInstance().create(InteractionService::class.java)
        // As in commitLike, action 0 deletes, and any other value, such as 1 or -1, adds.
        if (action == 0) {
            map["type"] = "fenvino_pass_interplay_thumb_delete"
            service.fenvino_pass_interplay_thumb_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterplayDeleteObserver(listener, content, action, resId, resType, toUserId, dynamicId, level))
        } else {
            map["type"] = "fenvino_pass_interplay_thumb_add"
            service.fenvino_pass_interplay_thumb_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InterplayAddObserver(listener, content, action, resId, resType, toUserId, dynamicId, level))
        }
    }

    /**
     * Carries every argument of commitLike so its retry callback can repeat the exact request. Its
     * action is 0 each time, since only the delete branch creates it.
     */
    inner class ThumbDeleteObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val action: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        /**
         * This name matches the "type" value written into the map for the delete call.
         */
        override fun onType(): MRequest = MRequest("fenvino_service_thumb_delete")

        override fun onNext(res: MbaseResponse<Any>) {
            // The status check below runs after dealStatus returns and does not depend on what
            // dealStatus did with the callback.
            TokenManager.dealStatus(res, context, ThumbDeleteRetryCallback())
            // statuses "0" and "2" are not reported as failures
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        /**
         * Errors in the stream, for example a failed connection, first go to the base observer and
         * then reach the listener as onError.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
        }

        internal inner class ThumbDeleteRetryCallback : RequestCallback {
            override fun onRequest() {
                // A resend goes back through commitLike, which builds a fresh map and a fresh
                // ThumbDeleteObserver from the stored arguments.
                commitLike(context, action, resId, resType, toUserId, dynamicId, level, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Same as ThumbDeleteObserver, but it is created only for a non-zero action, so a resend
     * repeats the add.
     */
    inner class ThumbAddObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val action: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest = MRequest("fenvino_service_thumb_add")

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, ThumbAddRetryCallback())
            // For example, status "2" produces no onError, while status "1" calls listener.onError
            // once here.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
        }

        internal inner class ThumbAddRetryCallback : RequestCallback {
            override fun onRequest() {
                commitLike(context, action, resId, resType, toUserId, dynamicId, level, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Each instance is built from commitLikeOld's non-null listener, even though the field is
     * declared nullable.
     */
    inner class InterplayDeleteObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val action: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest = MRequest("fenvino_pass_interplay_thumb_delete")

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, InterplayDeleteRetryCallback())
            // Uses the same rule as the thumb observers: any status except "0" or "2" is reported
            // as an error.
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
        }

        internal inner class InterplayDeleteRetryCallback : RequestCallback {
            override fun onRequest() {
                // The let turns the nullable field into the non-null argument that commitLikeOld
                // requires.
                listener?.let { commitLikeOld(context, action, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Created on the interplay path for any non-zero action. A resend goes through commitLikeOld
     * and therefore sends toUserId, dynamicId and level again.
     */
    inner class InterplayAddObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val action: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest = MRequest("fenvino_pass_interplay_thumb_add")

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, InterplayAddRetryCallback())
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
        }

        internal inner class InterplayAddRetryCallback : RequestCallback {
            override fun onRequest() {
                // Repeats the add with the stored arguments, which produces a new
                // InterplayAddObserver for the new request.
                listener?.let { commitLikeOld(context, action, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }
}
