/*
 * Receives the comment-message list response for MsgCommentMeFragment and routes it back into that
 * fragment. onNext passes the response to TokenManager.dealStatus with a DealStatusCallback, which
 * fills the list. onError shows a network error if nothing is listed and rolls back paging.
 * onComplete decides whether load-more stays enabled. pageType 1 is a refresh from the first page,
 * and any other value appends a page.
 */
package com.fenvino.android.ui.main.me;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CommentListObserver extends MylObserver<MsgCommentsEntity, MRequest> {
    final MsgCommentMeFragment fragment;
    final int pageType;

    CommentListObserver(MsgCommentMeFragment fragment, int pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_messageList");
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
    }


    @Override
    public void onNext(@NonNull MbaseResponse<MsgCommentsEntity> t) {
        super.onNext(t);
        TokenManager.INSTANCE.dealStatus(t,fragment,true,1,new DealStatusCallback(this,t));
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);

        if(fragment.beans.size()==0){
            fragment.showNetError();
        }
        // A load-more request raises pageIndex before it is sent, so undoing that here lets the
        // next load-more ask for the same page again.
        if (pageType != 1) {
            fragment.pageIndex--;
        }

        fragment.finishLoadMoreAndRefresh();

    }

    @Override
    public void onComplete() {
        // Example with pageSize 10: after page 2, 17 beans is less than 20, so the page came back
        // short and load-more is turned off; 20 beans leaves it on.
        if (fragment.beans.size() < fragment.pageIndex * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }
}
