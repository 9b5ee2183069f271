/*
 * Sends a delete-album request for one album id and reports the result to an AlbumDeleteListener.
 * deleteDynamicRequest builds the parameter map, runs the MusicService call on the IO scheduler
 * and delivers the response on the main thread to an AlbumDeleteObserver. The observer passes each
 * response to TokenManager.dealStatus along with an AlbumDeleteCallback. That callback can send
 * the same request again through the owning deleter, or pass the response desc to onSuccess.
 */
package com.fenvino.android.feed

import android.content.Context
import com.fenvino.android.api.MusicService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient

//删除专辑
class AlbumDeleter {
    fun deleteDynamicRequest(context: Context?, albumId: String?, listener: AlbumDeleteListener) {
        // The method name given to getBaseData is the same string that onType returns.
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_music_deleteAlbum")
        params["albumId"] = albumId
        RetrofitClient.getInstance().create(MusicService::class.java)
            .fenvino_music_deleteAlbum(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlbumDeleteObserver(this, context, listener, albumId))
    }

    class AlbumDeleteObserver constructor(val deleter: AlbumDeleter,
                                          val context: Context?,
                                          val listener: AlbumDeleteListener?,
                                          val albumId: String?) : MylObserver<Any, MRequest>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(response: MbaseResponse<Any>) {
            super.onNext(response)
            context?.let {
                TokenManager.dealStatus(response, context, AlbumDeleteCallback(this, response))
            }
            // Any status other than "0" or "2" counts as a failure: "1" calls onError, while "0"
            // and "2" do not. This check runs after dealStatus has handled the response.
            if (!"0".equals(response.status) && !"2".equals(response.status)) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_music_deleteAlbum")
        }

        class AlbumDeleteCallback(val observer: AlbumDeleteObserver, val response: MbaseResponse<Any>) : RequestCallback {
            override fun onRequest() {
                // The listener cannot be null here, because the observer is only built in
                // deleteDynamicRequest, which takes a non-null listener.
                observer.deleter.deleteDynamicRequest(observer.context, observer.albumId, observer.listener!!)
            }

            override fun onSuccess() {
                observer.listener?.onSuccess(response.desc)
            }
        }
    }


    interface AlbumDeleteListener {
        fun onSuccess(desc: String)
        fun onError()
    }
}
