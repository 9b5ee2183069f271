/*
 * Handles the result of one comment-list request made by ComentFragment.getCommentList. onNext
 * passes the response to TokenManager.dealStatus with a CommentListStatusCallback, which writes
 * the data into the fragment. onComplete or onError then sets the load-more state and hides the
 * loading view.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.LogUtils;

import retrofit2.HttpException;

/**
 * loadType is 1 for a reload and 2 for the next page. It is passed on so that the callback knows
 * whether to clear the list.
 */
class CommentListObserver extends MylObserver<List<CommentsEntity>, MRequest> {
    final ComentFragment fragment;
    final int loadType;
    final String resId;

    CommentListObserver(ComentFragment fragment, int loadType, String resId) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.resId = resId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays on only when every page so far was full. For example, pageNum 2,
        // pageSize 10 and 17 items turns it off.
        if (fragment.comments.size() < fragment.pageNum * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.collapseLoading();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // An error shows the network-error view only when nothing is loaded yet. Rows that are
        // already shown are kept.
        if (fragment.comments.size() == 0) {
            fragment.showNetError();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.collapseLoading();
        LogUtils.e("exception=" + e.getMessage());
        if (e instanceof HttpException) {
            LogUtils.e("HttpException code " + ((HttpException) e).code());
        }
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<CommentsEntity>> t) {
        super.onNext(t);
        if (t != null) {
            TokenManager.INSTANCE.dealStatus(t, fragment.getContext(), new CommentListStatusCallback(this, t));
        }
    }

    @Override
    public MRequest onType() {
        // Tags the request with the same type string that initData puts into params.
        return new MRequest("fenvino_service_comment_commentList");
    }
}
