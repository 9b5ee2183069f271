/*
 * Outcome callback for the education-info request: onRequest repeats getEduInfo with the stored
 * context and listener, and onSuccess casts the raw response payload to SyncEduEntity for the
 * listener when one is set.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SyncEduEntity;

import me.goldze.android.http.MbaseResponse;

class EduInfoRequestCallback implements RequestCallback {
    private final EduInfoObserver observer;
    private final MbaseResponse baseResponse;

    EduInfoRequestCallback(EduInfoObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.repository.getEduInfo(observer.context, observer.listener);
    }

    @Override
    public void onSuccess() {
        if (observer.listener != null) {
            observer.listener.onSuccess((SyncEduEntity) baseResponse.getData());
        }
    }
}
