/*
 * Observes a getShareLink response and passes it to TokenManager.dealStatus together with a
 * ShareLinkCallback built from this observer.
 */
package com.fenvino.android.share;

import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareLinkObserver extends MylObserver<ShareEntity, MRequest> {
    /**
     * The dialog, party type and menu id are kept so the callback can dispatch by party type or
     * repeat the same request.
     */
    final ShareDialog dialog;
    final String sharePartyType;
    final String menuId;

    ShareLinkObserver(ShareDialog dialog, String sharePartyType, String menuId) {
        this.dialog = dialog;
        this.sharePartyType = sharePartyType;
        this.menuId = menuId;
    }

    @Override
    public void onComplete() {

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
    public void onNext(MbaseResponse<ShareEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, dialog.getContext(), new ShareLinkCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_getLink");
    }
}
