/*
 * Outcome callback for the agreement request: onRequest repeats getPrivacy with the stored context
 * and listener, and onSuccess casts the raw payload to PrivacyEntity for the listener when one is
 * set.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.PrivacyEntity;

import me.goldze.android.http.MbaseResponse;

class PrivacyRequestCallback implements RequestCallback {
    private final PrivacyObserver observer;
    private final MbaseResponse baseResponse;

    PrivacyRequestCallback(PrivacyObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }


    @Override
    public void onRequest() {
        observer.repository.getPrivacy(observer.context, observer.listener);

    }

    @Override
    public void onSuccess() {
        if (observer.listener != null) {
            observer.listener.onSuccess((PrivacyEntity) baseResponse.getData());
        }
    }
}
