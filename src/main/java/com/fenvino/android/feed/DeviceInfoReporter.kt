/*
 * Collects six identity fields of the device plus its screen size, and posts them to the device
 * service when needed. A report is sent when an MD5 of the six fields differs from the value
 * stored under DEVICE_INFO, or when isFroce is true. upDeviceInfo builds the request map and hands
 * it to addDeviceInfo, which sends it on an IO thread and observes it on the main thread through
 * DeviceInfoObserver. The observer passes each response to TokenManager.dealStatus with a callback
 * that can resend the same params or store the hash. The hash is written only from that callback's
 * onSuccess.
 */
package com.fenvino.android.feed

import com.fenvino.android.app.AppApplication
import com.fenvino.android.api.DeviceService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.ScreenUtils
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.StringUtils
import java.util.HashMap

class DeviceInfoReporter {

    /**
     * deviceHash travels with the observer so it can be saved once the report succeeds.
     */
    fun addDeviceInfo(params: Map<String, String>, deviceHash: String) {
        // The service proxy is created anew on every call, including each resend made by
        // DeviceInfoRetryCallback.
        val publicAccountService = RetrofitClient.getInstance().create(DeviceService::class.java)
        publicAccountService.fenvino_public_account_addDevice(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeviceInfoObserver(deviceHash, params))
    }

    fun upDeviceInfo(isFroce: Boolean) {
        val model = ScreenUtils.getModel()
        val systemVersion = ScreenUtils.getSystemVersion()
        val name = ScreenUtils.getName()
        val brand = ScreenUtils.getBrand()
        val manufacturer = ScreenUtils.getManufacturer()
        val board = ScreenUtils.getBoard()
        // The hash covers only these six strings and not the screen size, so a change in width or
        // height alone sends nothing unless isFroce is true.
        val deviceHash = StringUtils.md5(model + systemVersion + name + brand + manufacturer + board)
        val spStr = SPUtils.getInstance().getString("DEVICE_INFO")
        LogUtils.e("mstr=$deviceHash,spstr=$spStr")
        // report only when the stored device fingerprint differs, unless forced
        if (deviceHash != spStr || isFroce) {
            val params = HashMap<String, String>()
            // The fields below are added to the map returned by getBaseData, and that returned map
            // is what gets sent.
            val baseData = RetrofitClient.getBaseData(params, "fenvino_public_account_addDevice")
            baseData["deviceType"] = "0"
            baseData["model"] = model
            baseData["systemVersion"] = systemVersion
            baseData["deviceName"] = name
            baseData["brand"] = brand
            baseData["manufacturer"] = manufacturer
            baseData["board"] = board
            baseData["width"] = ScreenUtils.getscreenWidth().toString()
            baseData["height"] = ScreenUtils.getscreenHeight().toString()
            addDeviceInfo(baseData, deviceHash)
        }
    }

    /**
     * Keeps the hash and the exact params of one request, so a resend reuses the same body instead
     * of rebuilding it.
     */
    inner class DeviceInfoObserver(
        private val deviceHash: String,
        private val params: Map<String, String>
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest = MRequest("fenvino_public_account_addDevice")

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // AppApplication.instance serves as the context because this class holds none of its
            // own.
            TokenManager.dealStatus(res, AppApplication.instance, DeviceInfoRetryCallback())
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
        }

        internal inner class DeviceInfoRetryCallback : RequestCallback {
            override fun onRequest() {
                // A resend goes back through addDeviceInfo, so the new request gets its own
                // DeviceInfoObserver carrying the same hash and params.
                addDeviceInfo(params, deviceHash)
            }

            override fun onSuccess() {
                // Once the hash is stored, later upDeviceInfo(false) calls skip the report until
                // one of the six identity fields changes.
                SPUtils.getInstance().put("DEVICE_INFO", deviceHash)
            }
        }
    }
}
