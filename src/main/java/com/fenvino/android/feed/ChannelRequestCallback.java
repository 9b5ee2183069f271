/*
 * Turns a channel response into one of two outcomes. onRequest repeats getChannel with the
 * original business name. onSuccess passes the payload to the repository's listener, if one is
 * set, and then saves the whole response through the repository's cache model.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SchoolyardChannelEntity;

import me.goldze.android.http.MbaseResponse;

class ChannelRequestCallback implements RequestCallback {
    private final ChannelObserver observer;
    private final MbaseResponse baseResponse;

    ChannelRequestCallback(ChannelObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.repository.getChannel(observer.businessName);
    }

    @Override
    public void onSuccess() {
        if (observer.repository.listener != null) {
            observer.repository.listener.onChannelResult((SchoolyardChannelEntity) baseResponse.getData());
        }
        observer.repository.cacheModel.saveRequestChaceData(baseResponse);
    }
}
