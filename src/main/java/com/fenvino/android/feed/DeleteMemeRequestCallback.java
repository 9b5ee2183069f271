/*
 * Outcome callback for removing a meme: onRequest runs MemeRepository.delateMeme again with the
 * stored arguments, which subscribes a new observer, and onSuccess notifies the listener when one
 * was supplied.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class DeleteMemeRequestCallback implements RequestCallback {
    private final DeleteMemeObserver observer;

    DeleteMemeRequestCallback(DeleteMemeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.repository.delateMeme(observer.context, observer.memeId, observer.listener);
    }

    @Override
    public void onSuccess() {
        if (observer.listener != null) {
            observer.listener.onSuccess();
        }
    }
}
