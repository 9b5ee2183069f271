/*
 * Handles one post-list request for AccountSpaceActivity3, carrying the load type from
 * getSpaceData. onNext passes the response to TokenManager with a SpaceDynamicCallback. onError
 * shows the network-error state only when nothing is listed yet. onComplete turns load-more off
 * once the pages stop coming back full, then closes the footer.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

/**
 * 获取动态数据
 */
class SpaceDynamicObserver3 extends MylObserver<List<SpaceEntity>, MRequest> {
    final AccountSpaceActivity3 activity;
    final int loadType;

    SpaceDynamicObserver3(AccountSpaceActivity3 activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<SpaceEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new SpaceDynamicCallback(this, response));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Items already shown stay visible after a failed page.
        if (activity.adapter.getData().size() == 0) {
            activity.binding.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onComplete() {
        // Example: pageNum 2, pageSize 12, 20 items and 1 deletion gives 21 < 24, so load-more is
        // disabled.
        if (activity.adapter.getData().size() + activity.deleteCount < activity.pageNum * activity.pageSize) {
            activity.binding.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.binding.refreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }
}
