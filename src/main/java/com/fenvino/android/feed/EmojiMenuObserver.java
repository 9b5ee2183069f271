/*
 * Receives the emoji menu list and passes it to TokenManager.dealStatus with a
 * MenuRequestCallback. That callback can repeat getEmojiMenu with the same context and listener,
 * or hand the list to the listener. The repository, context and listener are package-visible so
 * the callback can reach them. onType gives the base observer the menu endpoint name.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class EmojiMenuObserver extends MylObserver<List<EmojiMenuEntity>, MRequest> {
    final EmojiRepository repository;
    final Context context;
    final EmojiRepository.EmojiMenuListener listener;

    EmojiMenuObserver(EmojiRepository repository, Context context, EmojiRepository.EmojiMenuListener listener) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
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
    public void onNext(MbaseResponse<List<EmojiMenuEntity>> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new MenuRequestCallback(this, baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_queryEmojiMenu");
    }
}
