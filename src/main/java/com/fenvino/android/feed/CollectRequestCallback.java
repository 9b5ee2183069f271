/*
 * Gives TokenManager.dealStatus the two outcomes of a collect reply: onRequest repeats
 * collectionFace with the stored context and emoji, and onSuccess posts that emoji as an
 * ACTION_EMOJI_ADD bus event.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class CollectRequestCallback implements RequestCallback {
    final CollectObserver observer;

    CollectRequestCallback(CollectObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.emojiCollectionApi.collectionFace(observer.context, observer.emojiBean);
    }

    @Override
    public void onSuccess() {
        //收藏表情成功,对外抛出事件
        observer.emojiCollectionApi.postEmojiAdd(observer.emojiBean);
    }
}
