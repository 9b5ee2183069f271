/*
 * Gives TokenManager.dealStatus two ways to finish a mute request. onRequest calls
 * TribeSettings.setMute again with the observer's stored arguments, which sends a new request with
 * a new observer. onSuccess passes the stored response's desc to the callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.http.MbaseResponse;

class SetMuteRetry implements RequestCallback {
    final SetMuteObserver observer;
    final MbaseResponse response;

    SetMuteRetry(SetMuteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        TribeSettings tribeSettings = this.observer.settings;
        Context context = this.observer.context;
        String tribeId = this.observer.tribeId, setNotDisturb = this.observer.setNotDisturb;
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        tribeSettings.setMute(context, tribeId, setNotDisturb, tribeCallback);
    }

    @Override
    public void onSuccess() {
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        // A null callback means the caller did not ask for the result, so the desc is not read.
        if (tribeCallback != null)
            tribeCallback.onSuccess(this.response.getDesc());
    }
}
