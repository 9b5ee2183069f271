/*
 * Receives the emoji list for one meme and passes it to TokenManager.dealStatus with an
 * EmojiListRequestCallback. The repository, context, listener, download flag and meme id are kept
 * package-visible so the callback can repeat the exact request or act on the result. The callback
 * decides whether to download, cache and register the emojis.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class EmojiListObserver extends MylObserver<EmojiEntity, MRequest> {
    final EmojiRepository repository;
    final Context context;
    final EmojiRepository.EmojiListListener listener;
    /**
     * True asks the callback to download the returned emoji list; getPreEmojiList passes true.
     */
    final boolean download;
    final String memeId;

    EmojiListObserver(EmojiRepository repository, Context context, EmojiRepository.EmojiListListener listener, boolean download, String memeId) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
        this.download = download;
        this.memeId = memeId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<EmojiEntity> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new EmojiListRequestCallback(this, baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_queryMemeEmojis");

    }
}
