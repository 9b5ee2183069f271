/*
 * Receives the search response on the main thread and feeds it into SearchActivityFragment. onNext
 * hands the response and a ResultCallback to TokenManager.dealStatus, then stops the refresh and
 * load-more indicators. onComplete re-evaluates whether load-more stays enabled, onError only
 * stops the indicators, and both hide loading.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchActivityFragment fragment;
    final String keyword;

    SearchObserver(SearchActivityFragment fragment, String keyword) {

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
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new ResultCallback(this, response));
        fragment.finishLoadMore();
    }

    @Override
    public MRequest onType() {
        // Tags the request with the same service name the fragment puts into its request map.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
