/*
 * Outcome callback for collecting a meme: onRequest runs MemeRepository.addMeme again with the
 * stored arguments, which subscribes a new observer, and onSuccess notifies the listener when one
 * was supplied.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class CollectMemeRequestCallback implements RequestCallback {
    private final CollectMemeObserver observer;

    CollectMemeRequestCallback(CollectMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.repository.addMeme(observer.context, observer.memeId, observer.listener);
    }

    @Override
    public void onSuccess() {
        if (observer.listener != null) {
            observer.listener.onSuccess();
        }
    }
}
