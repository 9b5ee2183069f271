/*
 * Receives the response to an uncollect request sent by delateMeme. It keeps the activity, bean
 * and adapter position so that CancelCollectCallback can act on the right row, and it passes each
 * response with that callback to TokenManager.dealStatus.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CancelCollectObserver extends MylObserver<MemeEntity, MRequest> {

    final EmojiPublisherActivity activity;
    final MemeEntity.MemeBean bean;
    final int position;

    CancelCollectObserver(EmojiPublisherActivity activity, MemeEntity.MemeBean bean, int position) {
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
        // The callback, not this observer, changes the row, so the update happens only when
        // dealStatus invokes onSuccess.
        TokenManager.INSTANCE.dealStatus(baseResponse, activity, new CancelCollectCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_delCollectMeme");
    }
}
