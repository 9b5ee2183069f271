/*
 * Gives TokenManager.dealStatus two ways to finish a share-click reply. onRequest calls
 * ShareRepository.getShareLink again with the stored arguments, and that call reads
 * entity.getShareType() again. onSuccess delivers the response data, cast to ShareEntity, to the
 * callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;

import me.goldze.android.http.MbaseResponse;

class ShareClickRetry implements RequestCallback {
    final ShareClickObserver observer;
    final MbaseResponse response;

    ShareClickRetry(ShareClickObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        ShareRepository shareRepository = this.observer.repository;
        Context context = this.observer.context;
        String sharePartyType = this.observer.sharePartyType, menuId = this.observer.menuId, shareId = this.observer.shareId;
        ShareIntentEntity shareIntentEntity = this.observer.entity;
        shareRepository.getShareLink(context, sharePartyType, menuId, shareId, shareIntentEntity, this.observer.callback);
    }

    @Override
    public void onSuccess() {
        // A reply whose data is null gives no callback at all, so the caller is not told either
        // way. The cast assumes the data is a ShareEntity.
        if (this.response.getData() != null) {
            ShareRepository.ShareEntityCallback shareEntityCallback = this.observer.callback;
            if (shareEntityCallback != null)
                shareEntityCallback.onShareLinkResult((ShareEntity)this.response.getData());
        }
    }
}
