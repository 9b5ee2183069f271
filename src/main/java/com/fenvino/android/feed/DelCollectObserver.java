/*
 * Handles the reply to removing collected emojis, sent by EmojiCollectionApi.delcollectionFace. It
 * holds the api, context and id list so that the DelCollectRequestCallback handed to
 * TokenManager.dealStatus can send the same removal again or notify the api's CollectionListener.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class DelCollectObserver extends MylObserver<Object, MRequest> {

    final EmojiCollectionApi emojiCollectionApi;
    final Context context;
    /**
     * The same list passed to delcollectionFace, kept so that a repeated removal sends it again as
     * is.
     */
    final List emojiIdList;

    DelCollectObserver(EmojiCollectionApi emojiCollectionApi, Context context, List emojiIdList) {
        this.emojiCollectionApi = emojiCollectionApi;
        this.context = context;
        this.emojiIdList = emojiIdList;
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
    public void onNext(MbaseResponse<Object> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new DelCollectRequestCallback(this));

    }

    @Override
    public MRequest onType() {
        // Matches the type value that delcollectionFace puts into its request map.
        return new MRequest("fenvino_else_emoji_delCollectEmojis");
    }
}
