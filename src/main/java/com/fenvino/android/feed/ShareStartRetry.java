/*
 * Gives TokenManager.dealStatus two ways to finish a share-start reply. onRequest calls
 * ShareRepository.getShareStart again with the stored business type and the original resId, which
 * may be empty. onSuccess passes non-null response data to the callback as a ShareStartEntity.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareStartEntity;

import me.goldze.android.http.MbaseResponse;

class ShareStartRetry implements RequestCallback {
    final ShareStartObserver observer;
    final MbaseResponse response;

    ShareStartRetry(ShareStartObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        ShareRepository shareRepository = this.observer.repository;
        Context context = this.observer.context;
        String businessType = this.observer.businessType, resId = this.observer.resId;
        shareRepository.getShareStart(context, businessType, resId, this.observer.callback);
    }

    @Override
    public void onSuccess() {
        // When the data is null, the callback gets nothing. The cast relies on the observer's
        // declared entity type.
        if (this.response.getData() != null) {
            ShareRepository.ShareStartCallback shareStartCallback = this.observer.callback;
            if (shareStartCallback != null)
                shareStartCallback.onShareLinkResult((ShareStartEntity)this.response.getData());
        }
    }
}
