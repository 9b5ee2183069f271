/*
 * Handles the reply to the direct-share request made by ShareRepository.getShareDirectLink. It
 * keeps the business type, resource id and callback so that ShareDirectRetry can repeat the
 * request. The response is passed to TokenManager.dealStatus together with that retry object, and
 * the result of dealStatus is not used.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareDirectObserver extends MylObserver<ShareEntity, MRequest> {
    final ShareRepository repository;
    final Context context;
    final String businessType;
    final String resId;
    final ShareRepository.ShareEntityCallback callback;

    ShareDirectObserver(ShareRepository repository, Context context, ShareRepository.ShareEntityCallback callback, String businessType, String resId) {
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
     * The body is empty and does not call super, so the base class never sees completion for this
     * request.
     */
    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onNext(MbaseResponse<ShareEntity> response) {
        super.onNext(response);
        TokenManager tokenManager = TokenManager.INSTANCE;
        tokenManager.dealStatus(response, this.context, new ShareDirectRetry(this, response));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
