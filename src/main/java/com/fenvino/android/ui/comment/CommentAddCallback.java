/*
 * Sends TokenManager's status handling for one add-comment response back to the popup. onRequest
 * resends the same reply through commitComent; onSuccess casts the response data to
 * CommentRespEntity and lets makeCommentData insert the new row.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentRespEntity;

import me.goldze.android.http.MbaseResponse;

class CommentAddCallback implements com.fenvino.android.callback.RequestCallback {
    final CommentAddObserver observer;

    final MbaseResponse response;

    CommentAddCallback(CommentAddObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.commitComent(observer.content, observer.level, observer.entity);
    }

    @Override
    public void onSuccess() {
        observer.pop.makeCommentData(observer.content, observer.level, observer.entity, (CommentRespEntity) response.getData());
    }
}
