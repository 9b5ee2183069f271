/*
 * Adapts one comment-add response to the RequestCallback passed to TokenManager. onRequest
 * resubmits the same text through the popup's commitComent, and onSuccess passes the response's
 * CommentRespEntity to makeCommentData so the comment is added locally.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.CommentRespEntity;

import me.goldze.android.http.MbaseResponse;

class CommentSubmitCallback implements RequestCallback {
    final CommentSubmitObserver observer;
    final MbaseResponse response;

    CommentSubmitCallback(CommentSubmitObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    /**
     * 重新提交评论
     */
    @Override
    public void onRequest() {
        observer.pop.commitComent(observer.content);
    }

    @Override
    public void onSuccess() {
        CommentRespEntity commentRespEntity = (CommentRespEntity) response.getData();
        observer.pop.makeCommentData(observer.content, commentRespEntity);
    }
}
