/*
 * Handles the reply to one space-dynamic page request for AccountSpaceActivity, writing straight
 * into its adapter, binding and state layout. loadType 1 replaces the grid data and any other
 * value appends it. After each reply, load-more is enabled only if the pages so far came back
 * full.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.databinding.ActivityAccountSpaceBinding;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SpaceDynamicObserver extends MylObserver<List<SpaceEntity>, MRequest> {

    final AccountSpaceActivity activity;
    final int loadType;

    SpaceDynamicObserver(AccountSpaceActivity accountSpaceActivity,
        int loadType) {
        this.activity = accountSpaceActivity;
        this.loadType = loadType;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamic");
    }

    @Override
    public void onComplete() {
        // The same full-page rule as the load-more listeners, checked after onNext has added the
        // items. Example: pageNum 2, pageSize 12, 20 items and 0 deletions gives 20 < 24, so
        // load-more is disabled.
        if ((activity.adapter.getData().size() + activity.deleteCount)
            < activity.pageNum * activity.pageSize) {
            activity.binding.refreshLayout.setEnableLoadMore(Boolean.FALSE);
        } else {
            activity.binding.refreshLayout.setEnableLoadMore(Boolean.TRUE);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The network-error state is shown only for an empty grid, so a failed later page keeps
        // the items already shown.
        if (activity.adapter.getData().size() == 0) {
            activity.binding.loadingLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<SpaceEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, activity, new RequestCallback() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess() {
                // Null data leaves the adapter unchanged. An empty grid then shows state 3 with
                // the server's desc text; otherwise the state layout is hidden and the footer is
                // sized from this page's item count.
                if (response.getData() != null) {
                    if (loadType == 1) {
                        activity.adapter.setNewInstance(response.getData());
                    } else {
                        activity.adapter.addData(response.getData());
                    }
                }
                if (activity.adapter.getData().size() == 0) {
                    activity.binding.loadingLayout.setStateContent(response.getDesc());
                    activity.binding.loadingLayout.setErrorType(3);
                } else {
                    activity.binding.loadingLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                    int size = response.getData() != null ? response.getData().size() : 0;
                    activity.adapter.addMylFooterView(activity.pageNum, activity.pageSize, size);
                }
            }
        });
    }

}
