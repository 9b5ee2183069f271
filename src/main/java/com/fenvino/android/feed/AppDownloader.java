/*
 * Reports an app download to the server. It builds the base request map for
 * fenvino_pass_else_app_down_add and adds the downType. The request goes out on the io scheduler,
 * and DownloadObserver handles the reply on the main thread; that observer can call downAppAdd
 * again with the same downType.
 */
package com.fenvino.android.feed;

import com.fenvino.android.api.AppConfigService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.android.http.RetrofitClient;

public class AppDownloader {
    public void downAppAdd(String downType) {
        Map<String,String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),"fenvino_pass_else_app_down_add");
        requestParams.put("downType",downType);
        RetrofitClient.getInstance().
                create(AppConfigService.class).
                fenvino_pass_else_app_down_add(requestParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DownloadObserver(this,downType));

    }
}
