/*
 * Handles the response to removing a collected meme by passing it to TokenManager.dealStatus with
 * a DeleteMemeRequestCallback. That callback can repeat delateMeme with the same context, meme id
 * and listener, or signal success. The response body is not passed on, so callers only learn that
 * the call succeeded. onType gives the base observer the delete endpoint name.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class DeleteMemeObserver extends MylObserver<MemeEntity, MRequest> {
    final MemeRepository repository;
    final Context context;
    final MemeRepository.MemeListener listener;
    /**
     * Kept so a repeated request removes the same meme.
     */
    final String memeId;

    DeleteMemeObserver(MemeRepository repository, Context context, MemeRepository.MemeListener listener, String memeId) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
        this.memeId = memeId;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new DeleteMemeRequestCallback(this);

        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_delCollectMeme");

    }
}
