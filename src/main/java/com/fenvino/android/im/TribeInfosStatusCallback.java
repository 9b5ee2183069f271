/*
 * Carries a batch tribe response to its next step: onSuccess gives the data map to the callback as
 * is, and onRequest repeats getTribeInfos with the same id list and callback.
 */
package com.fenvino.android.im;

import com.fenvino.android.callback.RequestCallback;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;

class TribeInfosStatusCallback implements RequestCallback {
    final TribeInfosObserver observer;
    final MbaseResponse response;

    TribeInfosStatusCallback(TribeInfosObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Null data or a null callback ends here silently, and nothing is stored.
        if (response.getData() != null && observer.callback != null) {
            observer.callback.onSuccess((Map) response.getData());

        }
    }

    @Override
    public void onRequest() {

        observer.repository.getTribeInfos(observer.tribeIds, observer.callback);
    }
}
