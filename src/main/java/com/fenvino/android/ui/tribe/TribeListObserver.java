package com.fenvino.android.ui.tribe;

import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

/**
 * Handles one list request for MyTribeListActivity. The response goes to TokenManager with a
 * TribeListPageCallback bound to this observer's page. The terminal events stop both the refresh
 * and load-more indicators, and they set load-more availability or the network error state.
 */
class TribeListObserver extends MylObserver<TribeListEntity, MRequest> {
    final MyTribeListActivity activity;
    final int page;

    TribeListObserver(MyTribeListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Load-more stays enabled only if the list holds a full page for each page loaded. After
        // one successful page pageNo is 2, so 10 rows < 15 turns it off, while 15 rows keeps it
        // on.
        if (activity.tribeAdapter.getData().size() < (activity.pageNo - 1) * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network error screen is shown only when the list is empty, so rows already shown
        // stay visible after a failed load-more.
        if (activity.tribeAdapter != null && activity.tribeAdapter.getData().size() == 0) {
            activity.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TribeListEntity> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, activity, new TribeListPageCallback(this, value));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getUserTribes");
    }
}
