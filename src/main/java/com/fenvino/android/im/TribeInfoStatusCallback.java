/*
 * Carries a single-tribe response to its next step: onSuccess passes a non-null data map to
 * dealTribeInfo with the stored tribe id and listener, and onRequest calls getTribeInfo again with
 * them.
 */
package com.fenvino.android.im;

import com.fenvino.android.callback.RequestCallback;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;

class TribeInfoStatusCallback implements RequestCallback {
    final TribeInfoObserver observer;
    final MbaseResponse response;

    TribeInfoStatusCallback(TribeInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Null data ends here, and the listener is not called.
        if (response.getData() != null) {
            observer.repository.dealTribeInfo(observer.tribeId, (Map) response.getData(), observer.listener);
        }
    }

    @Override
    public void onRequest() {

        observer.repository.getTribeInfo(observer.tribeId, observer.listener);
    }
}
