/*
 * Observes one global search request and keeps the activity and keyword, so the callback can
 * repeat exactly the same search. Each response goes through TokenManager.dealStatus with a
 * SearchResultCallback.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchResultObserver extends MylObserver<SearchEntity, MRequest> {

    final HomeSearchActivity activity;
    final String keyword;

    SearchResultObserver(HomeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Completion and error both hide the state layout that searchKeywords switched to type 2
        // before sending the request.
        activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<SearchEntity> response) {
        super.onNext(response);
        // The response is passed to the callback because onSuccess forwards it to notifyFragment.
        TokenManager.INSTANCE.dealStatus(response, activity, new SearchResultCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_search_appGlobal");
    }
}
