/*
 * Handles the server reply to a collected-meme delete that MyEmojiActivity.delateMeme starts. It
 * keeps the activity, row position and bean so that DeleteMemeCallback can act on them.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class DeleteMemeObserver extends MylObserver<MemeEntity, MRequest> {
    final MyEmojiActivity activity;
    final int position;
    final MemeEntity.MemeBean bean;

    DeleteMemeObserver(MyEmojiActivity activity, int position, MemeEntity.MemeBean bean) {
        this.activity = activity;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_delCollectMeme");
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> response) {
        super.onNext(response);

        // The callback's onSuccess finds the row by the bean's current index, not the stored
        // position, so rows that shifted since the tap are still removed correctly.
        TokenManager.INSTANCE.dealStatus(response, activity, new DeleteMemeCallback(this));
    }
}
