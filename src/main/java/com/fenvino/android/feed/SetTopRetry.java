/*
 * Gives TokenManager.dealStatus two ways to finish a pin-to-top request. onRequest calls
 * TribeSettings.setTop again with the observer's values, which makes a new request and a new
 * observer. onSuccess passes the desc of the stored response to the callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.http.MbaseResponse;

class SetTopRetry implements RequestCallback {
    final SetTopObserver observer;
    final MbaseResponse response;

    SetTopRetry(SetTopObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        TribeSettings tribeSettings = this.observer.settings;
        Context context = this.observer.context;
        String tribeId = this.observer.tribeId, setTop = this.observer.setTop;
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        tribeSettings.setTop(context, tribeId, setTop, tribeCallback);
    }

    @Override
    public void onSuccess() {
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        // The callback is optional here, and getDesc is only read when a callback exists.
        if (tribeCallback != null) {
            tribeCallback.onSuccess(this.response.getDesc());
        }
    }
}
