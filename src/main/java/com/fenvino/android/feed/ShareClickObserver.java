/*
 * Handles the reply to the share-click request made by ShareRepository.getShareLink. It keeps the
 * party type, menu id, share id, intent entity and callback so that ShareClickRetry can rebuild
 * the same request. Results reach the caller only through that retry object, which is passed to
 * TokenManager.dealStatus. Neither error nor completion calls the callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareClickObserver extends MylObserver<ShareEntity, MRequest> {
    final ShareRepository repository;
    final Context context;
    final String sharePartyType;
    final String menuId;
    final String shareId;
    final ShareIntentEntity entity;
    final ShareRepository.ShareEntityCallback callback;

    ShareClickObserver(ShareRepository repository, Context context, ShareRepository.ShareEntityCallback callback, String sharePartyType, String menuId, String shareId, ShareIntentEntity entity) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
        this.sharePartyType = sharePartyType;
        this.menuId = menuId;
        this.shareId = shareId;
        this.entity = entity;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_click");
    }

    /**
     * The body is empty and super is not called, so any completion handling in MylObserver is
     * skipped for this request.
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
        // The return value is ignored. The retry object holds this response so that a ShareEntity
        // in its data can be delivered.
        tokenManager.dealStatus(response, this.context, new ShareClickRetry(this, response));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
