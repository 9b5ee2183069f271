/*
 * Handles the reply to adding a single emoji, made by EmojiApi.addFace. It keeps the api, context,
 * listener and the caller's own map so that the EmojiAddRequestCallback given to
 * TokenManager.dealStatus can run addFace again with the same input, or turn the returned data
 * into an EmojiBean for the listener.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class EmojiAddObserver extends MylObserver<EmojiEntity.EmojiAddBean, MRequest> {
    final EmojiApi emojiApi;
    final Context context;
    final EmojiApi.EmojiAddListener listener;
    /**
     * The caller's map without the base fields, so a repeated add builds them again from scratch.
     */
    final Map map;

    EmojiAddObserver(EmojiApi emojiApi, Context context, EmojiApi.EmojiAddListener listener, Map map) {
        this.emojiApi = emojiApi;
        this.context = context;
        this.listener = listener;
        this.map = map;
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
    public void onNext(MbaseResponse<EmojiEntity.EmojiAddBean> emojiEntityMbaseResponse) {
        super.onNext(emojiEntityMbaseResponse);
        // The response itself goes to the callback as well, because the success path needs its
        // data.
        TokenManager.INSTANCE.dealStatus(emojiEntityMbaseResponse, context,
                new EmojiAddRequestCallback(this, emojiEntityMbaseResponse));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_add");
    }

}
