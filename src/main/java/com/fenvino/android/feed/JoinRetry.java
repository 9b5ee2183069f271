/*
 * Gives TokenManager.dealStatus two ways to finish a join reply. onRequest calls TribeJoiner.join
 * again with the observer's stored context, tribe id and callback, which builds and subscribes a
 * fresh JoinObserver. onSuccess tells the callback when one was given.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;

class JoinRetry implements RequestCallback {
    final JoinObserver observer;

    JoinRetry(JoinObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        TribeJoiner tribeJoiner = this.observer.joiner;
        Context context = this.observer.context;
        String tribeId = this.observer.tribeId;
        tribeJoiner.join(context, tribeId, this.observer.callback);
    }

    @Override
    public void onSuccess() {
        TribeJoiner.JoinCallback joinCallback = this.observer.callback;
        if (joinCallback != null) {
            joinCallback.onSuccess();
        }
    }
}
