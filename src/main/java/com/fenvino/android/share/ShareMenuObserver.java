/*
 * Receives the share-menu response on the main thread and hands it to TokenManager.dealStatus
 * along with a ShareMenuCallback built from this observer.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareMenuObserver extends MylObserver<ShareMenuEntity, MRequest> {

    /**
     * ShareMenuCallback reads fetcher, type and listener to repeat the request or deliver the
     * result.
     */
    final ShareDataFetcher fetcher;

    final String type;

    final ShareMenuListener listener;

    ShareMenuObserver(ShareDataFetcher fetcher, String type, ShareMenuListener listener) {
        this.fetcher = fetcher;
        this.type = type;
        this.listener = listener;
    }


    @Override
    public MRequest onType() {
        // The MRequest carries the same method name that getShareData puts into its base data.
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
    public void onNext(MbaseResponse<ShareMenuEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fetcher.context, new ShareMenuCallback(this, value));
    }

}
