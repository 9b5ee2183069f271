/*
 * Handles the reply to a comment delete from CommentApi. It stores every argument of deleteComment
 * so that the CommentDeleteRequestCallback passed to TokenManager.dealStatus with each response
 * can repeat the delete or notify the listener. A transport error shows a toast instead of
 * reaching the listener.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.ToastUtils;

class CommentDeleteObserver extends MylObserver<Object, MRequest> {

    final CommentApi commentApi;
    final Context context;
    final CommentApi.CommentDeleteListener listener;
    final String  resId;
    final String commentId;
    final String resType;

    CommentDeleteObserver(CommentApi commentApi, Context context, CommentApi.CommentDeleteListener listener, String resId, String commentId, String resType) {
        this.commentApi = commentApi;
        this.context = context;
        this.listener = listener;
        this.resId = resId;
        this.commentId = commentId;
        this.resType = resType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The toast asks the user to retry after a network error; listener.onError is not called
        // from this class.
        ToastUtils.showToastErrorText("网络错误,请重试");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new CommentDeleteRequestCallback(this));
    }

    @Override
    public MRequest onType() {
        // The same type string that deleteComment uses to build its request map.
        return new MRequest("fenvino_service_comment_delete");
    }

}
