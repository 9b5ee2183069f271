/*
 * Repeats a collected-emoji removal with the stored list, or on success notifies the listener set
 * on EmojiCollectionApi.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class DelCollectRequestCallback implements RequestCallback {

    final DelCollectObserver observer;

    DelCollectRequestCallback(DelCollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.emojiCollectionApi.delcollectionFace(observer.context, observer.emojiIdList);
    }

    @Override
    public void onSuccess() {
        // The listener is read when success arrives, so whichever was set last through
        // setOnCollectionListener gets the result; none may be set at all.
        if (observer.emojiCollectionApi.collectionListener != null) {
            observer.emojiCollectionApi.collectionListener.onResult();
        }
    }
}
