/*
 * Receives the global-search reply for a SearchAllFragment and keeps that fragment's loading state
 * in step. onNext hands each reply to TokenManager.dealStatus with a SearchResponseCallback built
 * from this observer and the reply, then finishes load-more. The terminal onComplete rechecks
 * load-more before hiding loading, while onError only finishes load-more and hides loading.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchAllObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchAllFragment fragment;
    final String keyword;

    SearchAllObserver(SearchAllFragment fragment, String keyword) {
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
    public void onError(Throwable t) {
        super.onError(t);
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
        // The callback holds this observer, so it reaches both the fragment and keyword through
        // it.
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SearchResponseCallback(this, response));
        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
