/*
 * Handles a share-person response after TokenManager's status check. It either re-runs
 * getSharePerson, or wraps the returned list in a SharePersonEntity, caches it under
 * share_person_name and passes it to the listener.
 */
package com.fenvino.android.share;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.utils.ConfigManager;

import java.util.List;

import me.goldze.android.http.MbaseResponse;

class SharePersonCallback implements RequestCallback {
    final SharePersonObserver observer;

    final MbaseResponse response;

    SharePersonCallback(SharePersonObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fetcher.getSharePerson(observer.listener);
    }

    @Override
    public void onSuccess() {
        // Null data skips both caching and the listener.
        if (response.getData() != null) {
            SharePersonEntity entity = new SharePersonEntity();
            // The raw payload is cast to the list type that SharePersonObserver declares.
            entity.setSharePersons((List<SharePersonEntity.SharePersonBean>) response.getData());
            ConfigManager.INSTANCE.configSharePerson(entity, "share_person_name");
            if (observer.listener != null) {
                observer.listener.onSharePersonResult(entity);
            }
        }
    }

}
