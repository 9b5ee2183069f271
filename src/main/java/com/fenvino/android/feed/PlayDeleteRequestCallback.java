/*
 * Repeats a play resource delete with the observer's stored context, id, type and listener, or
 * forwards success to that listener when one was given.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class PlayDeleteRequestCallback implements RequestCallback {

    final PlayDeleteObserver observer;

    PlayDeleteRequestCallback(PlayDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.playApi.deleteRes(observer.context, observer.resId,
                observer.resType, observer.listener);
    }

    @Override
    public void onSuccess() {
        if (observer.listener != null){
            observer.listener.onSuccess();
        }
    }
}
