/*
 * Handles the reply to ShareRepository.getShareStart and stores its business type, resource id and
 * callback so that ShareStartRetry can repeat it. onNext passes the response, along with that
 * retry object, to TokenManager.dealStatus and ignores what it returns. The request type built in
 * onType is the same string that ShareDirectObserver uses.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareStartObserver extends MylObserver<ShareStartEntity, MRequest> {
    final ShareRepository repository;
    final Context context;
    final String businessType;
    final String resId;
    final ShareRepository.ShareStartCallback callback;

    ShareStartObserver(ShareRepository repository, Context context, ShareRepository.ShareStartCallback callback, String businessType, String resId) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
        this.businessType = businessType;
        this.resId = resId;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_direct");
    }

    /**
     * The body is empty and does not call super, so completion stops here. The error path also
     * reports nothing to the callback.
     */
    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onNext(MbaseResponse<ShareStartEntity> response) {
        super.onNext(response);
        TokenManager tokenManager = TokenManager.INSTANCE;
        tokenManager.dealStatus(response, this.context, new ShareStartRetry(this, response));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
