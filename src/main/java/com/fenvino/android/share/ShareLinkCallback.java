/*
 * Turns a link response into a share. onSuccess stores the ShareEntity on the dialog and calls
 * shareWxMyWay for party type "1" or shareWxcircleMyWay for "2". onRequest repeats getShareLink
 * with the observer's saved arguments.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ShareEntity;

import me.goldze.android.http.MbaseResponse;

class ShareLinkCallback implements RequestCallback {
    final ShareLinkObserver observer;
    final MbaseResponse response;

    ShareLinkCallback(ShareLinkObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Null data ends without any action, and party types other than "1" and "2" only store the
        // entity.
        if (response.getData() != null) {
            observer.dialog.shareEntity = (ShareEntity) response.getData();
            if ("1".equals(observer.sharePartyType)) {
                observer.dialog.shareWxMyWay((ShareEntity) response.getData());
            } else if ("2".equals(observer.sharePartyType)) {
                //朋友圈
                observer.dialog.shareWxcircleMyWay((ShareEntity) response.getData());
            }
        }
    }

    @Override
    public void onRequest() {
        observer.dialog.getShareLink(observer.sharePartyType, observer.menuId);
    }
}
