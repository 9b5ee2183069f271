/*
 * Runs as a background job that fetches the video configuration. When work is handled it builds
 * the API from the shared Retrofit client, adds the base request fields for the named method to an
 * empty parameter map, and calls the search endpoint. The request runs on an IO thread and the
 * observer on a new thread. Each response triggers a read of all rows from the local video config
 * table, taking only its size; onError and onComplete have empty bodies.
 */
package com.fenvino.android.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.fenvino.android.api.DynamicPublishApi
import com.fenvino.android.data.source.local.room.AppDatabase

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.Utils

import com.fenvino.android.entity.RecoderEntity

class videoconfigIntentService : JobIntentService() {
    var publishApi: DynamicPublishApi? = null
    /**
     * Hands the intent to JobIntentService under job id 123; work enqueued for this class with
     * that id shares one queue.
     */
    fun enqueueWork(
        context: Context,
        work: Intent
    ) {
        enqueueWork(context, videoconfigIntentService::class.java, 123, work)
    }


    override fun onHandleWork(intent: Intent) {
        publishApi = RetrofitClient.getInstance().create(DynamicPublishApi::class.java)
        val coon: Map<String, String> = HashMap()
        // The result of getBaseData is cast to a string map.
        val map: Map<String, String> = RetrofitClient.getBaseData(coon, "fenvino_pass_dynamics_searchVideoConf") as Map<String, String>
        publishApi!!.fenvino_pass_dynamics_searchVideoConf(map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(object : Observer<MbaseResponse<RecoderEntity>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(response: MbaseResponse<RecoderEntity>) {
                    AppDatabase.getDatabase(Utils.getContext()).VideoconfigDao().getAll()?.size
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


}
