/*
 * Applies the meme-pack response after TokenManager.dealStatus has checked it. onRequest runs
 * getEmojiList again for the same memeId, and onSuccess passes non-null data to
 * MemeDetailActivity.dealData.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import me.goldze.android.http.MbaseResponse;

class MemeEmojiCallback implements RequestCallback {
    final MemeEmojiObserver observer;
    final MbaseResponse response;

    MemeEmojiCallback(MemeEmojiObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getEmojiList(observer.memeId);
    }

    @Override
    public void onSuccess() {
        // hide the state layout
        observer.activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        // The state layout is already hidden at this point, so a null payload still clears that
        // layer but leaves the content untouched.
        if (response.getData() == null) return;
        observer.activity.dealData((EmojiEntity) response.getData());
    }
}
