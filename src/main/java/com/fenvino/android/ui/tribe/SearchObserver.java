/*
 * Receives the tribe resource search response for TribeHomeSearchActivity and passes it, with the
 * activity and a SearchResultCallback, to TokenManager.dealStatus. Through that callback, the
 * search can be repeated with the same keyword or the data can be pushed into the activity's page.
 * onComplete hides the activity's state layout again after searchKeywords changed it before
 * subscribing. onType supplies the same request type string that searchKeywords puts into the
 * parameters.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchObserver extends MylObserver<List<MainRecycDataEntity>,MRequest> {
    final String keyword;
    final TribeHomeSearchActivity activity;

    SearchObserver(TribeHomeSearchActivity searchActivity, String keyword) {
        this.activity = searchActivity;
        this.keyword = keyword;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<MainRecycDataEntity>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, activity, new SearchResultCallback(this,value));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_tribe_searchTribeRes");
    }
}
