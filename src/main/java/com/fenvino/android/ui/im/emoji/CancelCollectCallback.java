/*
 * Finishes an uncollect request for one meme: onRequest sends it again through the activity's
 * delateMeme, and onSuccess marks the bean uncollected, redraws its row and reports the change.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestCallback;

class CancelCollectCallback implements RequestCallback {
    private final CancelCollectObserver observer;

    CancelCollectCallback(CancelCollectObserver cancelCollectObserver) {
        this.observer = cancelCollectObserver;
    }

    @Override
    public void onRequest() {
        observer.activity.delateMeme(observer.bean, observer.position);
    }

    @Override
    public void onSuccess() {
        // "0" is the uncollected value; onItemChildClick treats any value other than "1" as not
        // collected.
        observer.bean.setIsCollection("0");
        observer.activity.memeAdapter.notifyItemChanged(observer.position);
        observer.activity.notifyMemeChange(observer.bean.getMemeId(), observer.bean.getIsCollection());
    }
}
