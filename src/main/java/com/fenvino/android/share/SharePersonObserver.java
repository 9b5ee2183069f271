/*
 * Receives share-target people on the main thread and passes them, with a SharePersonCallback, to
 * TokenManager.dealStatus, which then drives that callback.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SharePersonObserver extends MylObserver<List<SharePersonEntity.SharePersonBean>, MRequest> {

    /**
     * Kept so the callback can call getSharePerson again and can reach fetcher.context.
     */
    final ShareDataFetcher fetcher;

    final ShareDataFetcher.SharePersonListener listener;

    SharePersonObserver(ShareDataFetcher fetcher, ShareDataFetcher.SharePersonListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public MRequest onType() {
        // The tag is the share-menu method name, not the share-list method that getSharePerson
        // calls.
        return new MRequest("fenvino_pass_config_app_shareMenu");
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
    public void onNext(MbaseResponse<List<SharePersonEntity.SharePersonBean>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fetcher.context, new SharePersonCallback(this, value));
    }

}
