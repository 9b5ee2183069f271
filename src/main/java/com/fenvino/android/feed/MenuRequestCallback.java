/*
 * Outcome callback for the emoji menu: onRequest repeats getEmojiMenu with the stored context and
 * listener, and onSuccess hands the payload to the listener when one is set.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

import me.goldze.android.http.MbaseResponse;

class MenuRequestCallback implements RequestCallback {
    private final EmojiMenuObserver observer;
    private final MbaseResponse baseResponse;

    MenuRequestCallback(EmojiMenuObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.repository.getEmojiMenu(observer.context, observer.listener);
    }

    @Override
    public void onSuccess() {
        EmojiRepository.EmojiMenuListener listener = observer.listener;
        if (listener != null) {
            // An unchecked cast from the raw response, so a null payload reaches the listener as
            // null; getPreEmojiList's listener checks for that.
            listener.onSuccess((List<EmojiMenuEntity>) baseResponse.getData());
        }
    }
}
