/*
 * Gives TokenManager.dealStatus two ways to finish a role update. onRequest rebuilds the call to
 * TribeSettings.setManager from the observer's fields, which sends a new request with a new
 * observer. onSuccess passes the desc of the stored response to the callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.TribeSetEntity;

import me.goldze.android.http.MbaseResponse;

class SetManagerRetry implements RequestCallback {
    final SetManagerObserver observer;
    final MbaseResponse response;

    SetManagerRetry(SetManagerObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        TribeSettings tribeSettings = this.observer.settings;
        Context context = this.observer.context;
        String tribeId = this.observer.tribeId, userRole = this.observer.userRole;
        TribeSetEntity.Member member = this.observer.member;
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        tribeSettings.setManager(context, tribeId, userRole, member, tribeCallback);
    }

    @Override
    public void onSuccess() {
        TribeSettings.TribeCallback tribeCallback = this.observer.callback;
        if (tribeCallback != null) {
            // The desc comes from the response captured when this object was created in onNext,
            // not from any later reply. getDesc is called without a null check.
            tribeCallback.onSuccess(this.response.getDesc());
        }
    }
}
