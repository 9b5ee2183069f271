/*
 * Receives the meme-pack emoji response on the main thread for MemeDetailActivity and routes it
 * through TokenManager.dealStatus with a MemeEmojiCallback. That callback keeps the response, and
 * reaches the activity and memeId through this observer for a retry. A failed request shows the
 * network error state instead.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class MemeEmojiObserver extends MylObserver<EmojiEntity, MRequest> {
    final MemeDetailActivity activity;
    final String memeId;

    MemeEmojiObserver(MemeDetailActivity activity, String memeId) {
        this.activity = activity;
        this.memeId = memeId;
    }

    @Override
    public void onComplete() {
        super.onComplete();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // show the network error state
        activity.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<EmojiEntity> response) {
        super.onNext(response);
        // On success the callback hides the state layout; only onError sets the network error
        // state.
        TokenManager.INSTANCE.dealStatus(response, activity, new MemeEmojiCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_queryMemeEmojis");
    }
}
