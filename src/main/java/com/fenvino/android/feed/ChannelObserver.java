/*
 * Receives the channel-list response on the main thread and passes it to TokenManager.dealStatus
 * along with a ChannelRequestCallback. That callback can either repeat the request or publish the
 * result. The repository and business name are package-visible so the callback can reach the
 * repository's listener, its cache model and the original argument when it repeats the call.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ChannelObserver extends MylObserver<SchoolyardChannelEntity, MRequest> {
    final ChannelRepository repository;
    final String businessName;

    ChannelObserver(ChannelRepository repository, String businessName) {
        this.repository = repository;
        this.businessName = businessName;
    }

    @Override
    public void onComplete() {
        super.onComplete();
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
    public void onNext(MbaseResponse<SchoolyardChannelEntity> baseResponse) {
        super.onNext(baseResponse);
        // A new callback is built for each response so it holds this exact payload; a repeat
        // through onRequest goes through getChannel, which subscribes a new ChannelObserver rather
        // than reusing this one.
        RequestCallback requestCallback = new ChannelRequestCallback(this, baseResponse);

        TokenManager.INSTANCE.dealStatus(baseResponse, BaseApplication.getInstance(), requestCallback);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_channel_getChannelListByBusiness");
    }
}
