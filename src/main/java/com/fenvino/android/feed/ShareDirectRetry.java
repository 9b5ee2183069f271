/*
 * Gives TokenManager.dealStatus two ways to finish a direct-share reply. onRequest calls
 * ShareRepository.getShareDirectLink again with the same business type, resource id and callback.
 * onSuccess passes the response data to the callback only when both are non-null.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;

import me.goldze.android.http.MbaseResponse;

class ShareDirectRetry implements RequestCallback {
    final ShareDirectObserver observer;
    final MbaseResponse response;

    ShareDirectRetry(ShareDirectObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        ShareRepository shareRepository = this.observer.repository;
        Context context = this.observer.context;
        String businessType = this.observer.businessType, resId = this.observer.resId;
        shareRepository.getShareDirectLink(context, businessType, resId, this.observer.callback);
    }

    @Override
    public void onSuccess() {
        // Null data yields no callback. Otherwise the data is cast to ShareEntity, which is the
        // type the observer was declared for.
        if (this.response.getData() != null) {
            ShareRepository.ShareEntityCallback shareEntityCallback = this.observer.callback;
            if (shareEntityCallback != null)
                shareEntityCallback.onShareLinkResult((ShareEntity)this.response.getData());
        }
    }
}
