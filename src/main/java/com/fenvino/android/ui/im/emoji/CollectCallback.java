/*
 * Counterpart of CancelCollectCallback for collecting: onRequest sends the collect call again
 * through addMeme, and onSuccess sets the bean's flag to "1", refreshes its row and reports the
 * change.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;

class CollectCallback implements RequestCallback {
    private final CollectObserver observer;

    CollectCallback(CollectObserver collectObserver) {
        this.observer = collectObserver;
    }

    @Override
    public void onRequest() {
        observer.activity.addMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        observer.bean.setIsCollection("1");
        observer.activity.memeAdapter.notifyItemChanged(observer.position);
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), observer.bean.getIsCollection());
    }
}
