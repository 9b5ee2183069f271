/*
 * Observes one user search request for SearchUserFragment and keeps its keyword. onNext passes the
 * response to TokenManager.dealStatus with a UserResponseCallback, which can apply the data or run
 * the search again. It then stops the refresh and load-more animations. onComplete checks again
 * whether more pages can load and hides loading. onError stops the animations and hides loading.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class UserSearchObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchUserFragment fragment;
    final String keyword;

    UserSearchObserver(SearchUserFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.checkEnableLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishLoadMore();
        fragment.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new UserResponseCallback(this, response));
        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        // Uses the same service name that searchKeywords passes to RetrofitClient.getBaseData.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
