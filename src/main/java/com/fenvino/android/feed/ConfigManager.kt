/*
 * Fetches the app configuration list and hands a successful result to the utils ConfigManager.
 * getConfig starts requestConfig, which posts the base data on the io scheduler and handles the
 * reply on the main thread. The data is applied only when the status is "0"; any other status and
 * any error are dropped without notice.
 */
package com.fenvino.android.feed

import com.fenvino.android.api.AppConfigService
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.utils.TimeUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.SPUtils
import java.util.HashMap

public class ConfigManager {

    private fun delConfigEntity(entity: ConfigEntity) {
        // Written fully qualified because, inside this class, the simple name ConfigManager would
        // refer to this class and not to the utils one.
        com.fenvino.android.utils.ConfigManager.config(entity)
    }

    private fun requestConfig() {
        var map: MutableMap<String, String> = HashMap();
        var baseData = RetrofitClient.getBaseData(map, "fenvino_pass_config_app_configList")
        val http = RetrofitClient.getInstance().create(AppConfigService::class.java)
        http.fenvino_pass_config_app_configList(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MbaseResponse<ConfigEntity>> {

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(res: MbaseResponse<ConfigEntity>) {
                // The status is compared by value. For example, "0" applies res.data, while "2" or
                // a network error skips the config step entirely.
                if (res.status == "0") {
                    delConfigEntity(res.data)
                }
            }

            override fun onError(e: Throwable) {

            }


        })
    }

    /**
     * 获取配置信息的请求
     */
    public fun getConfig() {
        val dateFormat = TimeUtils.dateFormat(System.currentTimeMillis())
        val oldDate = SPUtils.getInstance().getString("CONFIGDATE")
        requestConfig()
    }
}
