/*
 * Observes one home-page request for a fixed page index. Each response goes to
 * TokenManager.dealStatus together with a HomeDataCallback that holds this observer. Completion
 * and error both stop the refresh and load-more animations.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class HomeDataObserver extends MylObserver<FoundEntity, MRequest> {
    final FoundFragment fragment;
    /**
     * Carried into HomeDataCallback, where 1 means a first-page load.
     */
    final int page;

    HomeDataObserver(FoundFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }


    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        fragment.finishRefreshAndLoadmore();
        // The network-error state appears only when no rows are loaded and nothing has ever been
        // rendered, so cached content stays visible on failure.
        if (fragment.foundRows.size() == 0 && !fragment.hasData) {
            fragment.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<FoundEntity> data) {
        super.onNext(data);
        TokenManager.INSTANCE.dealStatus(data, fragment.getContext(), false, 0, new HomeDataCallback(this, data), true);


    }
    @Override
    public MRequest onType() {
        // Uses the same service name that getFoundData calls and that the fragment's request
        // parameters are built with.
        return new MRequest("fenvino_service_page_queryHomePage");
    }

}
