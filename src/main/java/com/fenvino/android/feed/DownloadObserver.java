/*
 * Handles the reply to the app download report sent by AppDownloader.downAppAdd. It passes each
 * response to TokenManager.dealStatus with a DownloadRequestCallback, which can report the same
 * downType again or store the app version on success.
 */
package com.fenvino.android.feed;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class DownloadObserver extends MylObserver<Object, MRequest> {

    final AppDownloader downloader;
    final  String downType;

    DownloadObserver(AppDownloader downloader, String downType) {
        this.downloader = downloader;
        this.downType = downType;
    }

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
    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
        super.onNext(objectMbaseResponse);
        // AppDownloader passes no Context, so the application instance is given to dealStatus.
        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, BaseApplication.getInstance(), new DownloadRequestCallback(this));
    }

    @Override
    public MRequest onType() {
        // The same type string that downAppAdd uses for its request map.
        return new MRequest("fenvino_pass_else_app_down_add");
    }

}
