/*
 * Sends an emoji add again with the observer's stored map and listener, or on success converts the
 * response data with EmojiApi.changeEntity and passes the result to the listener.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;

import me.goldze.android.http.MbaseResponse;

class EmojiAddRequestCallback implements RequestCallback {
    final EmojiAddObserver observer;
    final MbaseResponse response;

    EmojiAddRequestCallback(EmojiAddObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.emojiApi.addFace(observer.context, observer.map, observer.listener);
    }

    @Override
    public void onSuccess() {
        // When the data field is null, success ends quietly, with no conversion and no listener
        // call.
        if (response.getData() != null) {
            // The cast relies on the data being an EmojiAddBean, the type the observer declares.
            EmojiEntity.EmojiBean emojiBean = observer.emojiApi.changeEntity((EmojiEntity.EmojiAddBean) response.getData());
            if (observer.listener != null) {
                observer.listener.onEmojiAdd(emojiBean);
            }
        }
    }
}
