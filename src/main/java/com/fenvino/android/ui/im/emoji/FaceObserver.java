/*
 * Handles the response of one emoji-list request for CollectionPageFragment. onNext passes the
 * response to TokenManager.dealStatus together with a FaceRequestCallback that holds this observer
 * and the response. The callback uses fragment and page to retry the same page or to merge the
 * rows.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class FaceObserver extends MylObserver<FaceEntity, MRequest> {
    final CollectionPageFragment fragment;
    final int page;

    FaceObserver(CollectionPageFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (fragment.emojiBeans.size() == 0 || fragment.emojiBeans.size() < (fragment.pageIndex - 1) * fragment.pageSize) {
        }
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
    public void onNext(MbaseResponse<FaceEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), true, 100, new FaceRequestCallback(this, value));

    }

    @Override
    public MRequest onType() {
        // Names the request this observer handles.
        return new MRequest("fenvino_else_emoji_collectEmojiList");
    }
}
