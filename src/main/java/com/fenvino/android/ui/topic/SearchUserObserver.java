/*
 * Rx observer for one search request, holding the popup and page type. onNext passes the response
 * to TokenManager.dealStatus with a SearchResultCallback. onComplete then decides whether
 * load-more stays enabled, and both onComplete and onError end the footer's loading state.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchUserObserver extends MylObserver<List<UserEntity>, MRequest> {
    final AtPersonPop pop;
    final int pageType;
    SearchUserObserver(AtPersonPop pop,int pageType){
        this.pop = pop;
        this.pageType = pageType;
    }
    @Override
    public void onComplete() {
        super.onComplete();
        // onNext runs before onComplete, so pageNum has already advanced. For example, with
        // pageNum 3 the expected count is 30; holding 22 rows means the last page was short, so
        // load-more is turned off.
        if (pop.searchUsers.size() < (pop.pageNum - 1) * pop.pageSize) {
            pop.refreshLayout.setEnableLoadMore(false);
        } else {
            pop.refreshLayout.setEnableLoadMore(true);
        }
        pop.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        pop.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<UserEntity>> homeFeed5Response) {
        super.onNext(homeFeed5Response);
        TokenManager.INSTANCE.dealStatus(homeFeed5Response, pop.getContext(), true, 100, new SearchResultCallback(this ,homeFeed5Response));
    }

    @Override
    public MRequest onType() {
        // Tags the request with the same service method name used in searchParams.
        return new MRequest("fenvino_service_account_searchUserByName");
    }
}
