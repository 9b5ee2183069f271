/*
 * Sends a one-off report of device, system, app and network details for the signed-in user to the
 * terminal-info endpoint. reportTerminalRequest builds a flat string map on top of
 * RetrofitClient's base request data. It fires the request on an IO thread and handles the result
 * on the main thread, where the only effect is a debug log of the response description.
 */
package com.fenvino.android.im;

import android.os.Build;

import com.fenvino.android.api.InteractiveService;
import com.fenvino.android.utils.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.http.NetworkUtil;
import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.ScreenUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class TerminalInfoReporter {
    public void reportTerminalRequest() {
        // Without a user id there is nothing to put in oncontoken and usrid, so the whole report
        // is skipped.
        if (StringUtils.isTrimEmpty(AppGlobals.userId)) return;


        // The same type string is returned by onType below.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_reportTerminalInfo");
        //SDK Version版本号
        map.put("sdkversion", "1.0.3");
        map.put("duid", ScreenUtils.getAndroidDeviceId());
        map.put("dmodel", "android_phone");
        // dversion and dname both carry the device model, and dsysversion and dandroidversion both
        // carry the Android release string.
        map.put("dversion", ScreenUtils.getModel());
        map.put("dfacturer", ScreenUtils.getManufacturer());
        map.put("dsystem", AppGlobals.systemName);
        map.put("dsysmodel", "android");
        map.put("dsysversion", Build.VERSION.RELEASE);
        map.put("dandroidversion", Build.VERSION.RELEASE);
        //dname 机型名称
        map.put("dname", ScreenUtils.getModel());
        map.put("clientversion", AppGlobals.versionName);
        //nettype 网络状态
        map.put("nettype", NetworkUtil.getNetworkState2G(BaseApplication.getInstance()));


        map.put("onconappid", AppGlobals.appId);
        //oncontoken / usrid 是当前用户
        String imUserName = ChatHelper.getIMUserName(AppGlobals.userId);
        map.put("oncontoken", imUserName);
        map.put("usrid", imUserName);
        // sandbox is "2" only when the app id equals this literal; every other app id, including
        // null, reports "0".
        if ("com.fenvino.app.aminebeta".equals(AppGlobals.appId)) {
            map.put("sandbox", "2");
        } else {
            map.put("sandbox", "0");
        }
        map.put("ntfyopen", "0");

        // reporttime is the current wall-clock time formatted by TimeUtils.dataFormatAll, and
        // othertoken is the stored push token.
        map.put("reporttime", TimeUtils.dataFormatAll(System.currentTimeMillis()));
        map.put("othertoken", AppGlobals.pushToken);

        // The observable is subscribed at once and the caller gets no handle or callback, so a
        // failed report is not retried from here.
        RetrofitClient.getInstance().create(InteractiveService.class)
                .fenvino_public_account_reportTerminalInfo(
                        map
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        // The response is used only to log its description, and a null response is
                        // skipped.
                        if (response != null)
                            LogUtils.d("res==" + response.getDesc());
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_reportTerminalInfo");
                    }
                });
    }

}
