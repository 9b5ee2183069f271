/*
 * Observes one page request for the publisher's meme list. onNext hands the response and a
 * MemeListCallback to TokenManager.dealStatus, and onError shows a network state if nothing is
 * loaded yet. onComplete decides whether load-more stays enabled and then stops the refresh
 * animations through finishSamrt.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class MemeListObserver extends MylObserver<MemeEntity, MRequest> {

    final EmojiPublisherActivity activity;
    final int pageIndex;

    MemeListObserver(EmojiPublisherActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more is turned off when fewer items are held than the full pages imply: after the
        // first page raises activity.pageIndex to 2, holding 7 items is below (2 - 1) * 10 = 10,
        // so load-more is disabled.
        if (activity.memeAdapter.getData().size() < (activity.pageIndex - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.finishSamrt();
        if (activity.memeAdapter.getData().size() == 0)
            activity.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> baseResponse) {
        super.onNext(baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, activity, new MemeListCallback(this, baseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_publishMemeList");
    }
}
