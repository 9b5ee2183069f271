/*
 * Handles the reply to an emoji collect request sent by EmojiCollectionApi.collectionFace. It
 * keeps the api, context and emoji so that the CollectRequestCallback it hands to
 * TokenManager.dealStatus with each response can either send the same collect again or post the
 * emoji-added event. onError and onSubscribe only defer to MylObserver.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CollectObserver extends MylObserver<List<SearchHistoryEntity>, MRequest> {
    final EmojiCollectionApi emojiCollectionApi;
    final Context context;
    final EmojiEntity.EmojiBean emojiBean;

    CollectObserver(EmojiCollectionApi emojiCollectionApi, Context context, EmojiEntity.EmojiBean emojiBean) {
        this.emojiCollectionApi = emojiCollectionApi;
        this.context = context;
        this.emojiBean = emojiBean;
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
    public void onNext(MbaseResponse<List<SearchHistoryEntity>> emojiCollectResponseMbaseResponse) {
        super.onNext(emojiCollectResponseMbaseResponse);
        TokenManager.INSTANCE.dealStatus(emojiCollectResponseMbaseResponse, context, new CollectRequestCallback(this));

    }

    @Override
    public MRequest onType() {
        // The same type string that collectionFace puts into its request map.
        return new MRequest("fenvino_else_emoji_collectEmoji");
    }
}
