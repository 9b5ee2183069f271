/*
 * Receives the global-search reply for a SearchVideoFragment and keeps that fragment's loading
 * state in step. onNext passes each reply to TokenManager.dealStatus with a VideoResponseCallback
 * holding this observer and the reply, then finishes load-more. The stream ends either in
 * onComplete, which rechecks load-more and hides loading, or in onError.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.LogUtils;

class SearchVideoObserver extends MylObserver<SearchEntity, MRequest> {
    final SearchVideoFragment fragment;
    final String keyword;

    SearchVideoObserver(SearchVideoFragment fragment, String keyword) {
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
        // On error, load-more is finished without checkEnableLoadMore, and loading is hidden just
        // as on completion.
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
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new VideoResponseCallback(this, response));
        fragment.finishLoadMore();
        LogUtils.d("size====onnext");
    }

    @Override
    public MRequest onType() {
        // Same service name as the other search observers; only the callback differs.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
