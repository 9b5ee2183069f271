/*
 * Receives the result of one add-comment request from ComentListMorePop.commitComent. It holds the
 * popup, reply text, level and target so the outcome can be applied to the right row. A response
 * goes to TokenManager.dealStatus together with a CommentAddCallback built from this observer. An
 * error only shows a network-error toast and leaves the popup's pending reply in place for a later
 * login-back resend.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.ToastUtils;

class CommentAddObserver extends MylObserver<CommentRespEntity, MRequest> {
    /**
     * The popup whose commitComent and makeCommentData the callback calls, and whose context is
     * used for toasts and status handling.
     */
    final ComentListMorePop pop;

    final String content;

    final String level;

    final CommentsEntity entity;

    CommentAddObserver(ComentListMorePop pop, String content, String level, CommentsEntity entity) {
        this.pop = pop;
        this.content = content;
        this.level = level;
        this.entity = entity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastErrorText(pop.context.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> response) {
        super.onNext(response);

        TokenManager.INSTANCE.dealStatus(response, pop.context, true, 1002, new CommentAddCallback(this, response));


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_add");
    }


}
