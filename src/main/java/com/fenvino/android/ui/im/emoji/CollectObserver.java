/*
 * Handles the response to a collect request made by addMeme. It holds the activity, the tapped
 * bean and its adapter position for CollectCallback, which is passed with the response to
 * TokenManager.dealStatus.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CollectObserver extends MylObserver<MemeEntity, MRequest> {

    final EmojiPublisherActivity activity;
    final MemeEntity.MemeBean bean;
    /**
     * This is the adapter index at tap time; CollectCallback passes it to notifyItemChanged so
     * that only that row is rebound.
     */
    final int position;


    CollectObserver(EmojiPublisherActivity activity, MemeEntity.MemeBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> baseResponse) {
        super.onNext(baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, activity, new CollectCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }
}
