/*
 * Gives TokenManager.dealStatus two ways to finish a share-message reply. onRequest resends the
 * report with the same list and entity. onSuccess refreshes the share contact list through
 * getPersonList.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class ShareMessageRetry implements RequestCallback {
    final ShareMessageObserver observer;

    ShareMessageRetry(ShareMessageObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        this.observer.repository.sendDirectMessagesResult(this.observer.context, this.observer.list, this.observer.entity);
    }

    @Override
    public void onSuccess() {
        this.observer.repository.getPersonList(this.observer.context);
    }
}
