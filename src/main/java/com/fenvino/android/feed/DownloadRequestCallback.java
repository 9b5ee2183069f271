/*
 * Sends the app download report again with the stored downType, or on success saves the current
 * app version under START_VERSION through SPUtils.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

class DownloadRequestCallback implements RequestCallback {

    final DownloadObserver observer;

    DownloadRequestCallback(DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.downloader.downAppAdd(observer.downType);
    }

    @Override
    public void onSuccess() {
        //请求成功后，存版本
        SPUtils.getInstance().put("START_VERSION", AppEnv.AppGlobals.appVersion);
    }
}
