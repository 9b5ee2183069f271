/*
 * Observes one comment-add request and holds the popup and the submitted text for later steps.
 * Each response goes to TokenManager.dealStatus together with a CommentSubmitCallback built from
 * this observer and that response. A request error shows a network-error toast instead.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.yxszhfw.R;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.ToastUtils;

/**
 * 提交评论的观察者，成功后刷新本地UI数据，保存本次的评论内容，用于用户重新登录后的再次提交
 */
class CommentSubmitObserver extends MylObserver<CommentRespEntity, MRequest> {
    final CommentListPop pop;

    final String content;

    CommentSubmitObserver(CommentListPop commentListPop, String content) {
        this.pop = commentListPop;
        this.content = content;

    }

    @Override
    public void onComplete() {
        super.onComplete();


    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        ToastUtils.showToastErrorText(pop.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> repCommentRespEntities) {
        super.onNext(repCommentRespEntities);
        // The callback reads pop and content back from this observer, which lets a resubmit send
        // exactly the text of this request.
        TokenManager.INSTANCE.dealStatus(repCommentRespEntities, pop.context, true, 1001, new CommentSubmitCallback(this, repCommentRespEntities));
    }

    @Override
    public MRequest onType() {
        // The name matches the service name commitComent passes to getBaseData for this request.
        return new MRequest("fenvino_service_comment_add");
    }

}
