/*
 * Repeats a comment delete or reports its success for CommentDeleteObserver, reading every request
 * value back from the observer's fields.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

class CommentDeleteRequestCallback implements RequestCallback {

    final CommentDeleteObserver observer;

    CommentDeleteRequestCallback(CommentDeleteObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        observer.commentApi.deleteComment(observer.context, observer.resId,
                observer.commentId, observer.resType, observer.listener);
    }

    @Override
    public void onSuccess() {
        // The listener given to deleteComment may be null, so success is forwarded only when one
        // was passed.
        if (observer.listener != null){
            observer.listener.onSuccess();
        }
    }
}
