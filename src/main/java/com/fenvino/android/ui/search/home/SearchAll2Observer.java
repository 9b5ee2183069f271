/*
 * Receives the global-search reply for a SearchAllFragment2 and keeps that fragment's loading
 * state in step. Each reply goes to TokenManager.dealStatus with a ResponseCallback holding this
 * observer and the reply, and then load-more is finished. The stream ends in onComplete, which
 * rechecks load-more and hides loading, or in onError.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;
import me.goldze.android.utils.LogUtils;

class SearchAll2Observer extends MylObserver<SearchEntity,MRequest> {

    final SearchAllFragment2 fragment;
    final String query;

    SearchAll2Observer(SearchAllFragment2 fragment, String query) {
        this.fragment = fragment;
        this.query = query;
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
        // An error skips checkEnableLoadMore, so this path only stops the load-more and loading
        // signs.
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
        TokenManager.INSTANCE.dealStatus(response,fragment.getContext(), new ResponseCallback(this,response));
        fragment.finishLoadMore();
        LogUtils.d("size====onnext");
    }

    @Override
    public MRequest onType() {
        // The service name this request is sent under.
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
