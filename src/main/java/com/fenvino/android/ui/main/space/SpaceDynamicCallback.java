/*
 * Applies a post-list response to AccountSpaceActivity3 once TokenManager accepts it: load type 1
 * replaces the grid and any other type appends. It then shows either the empty state, with the
 * server's description, or the list with a footer sized from this batch.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import java.util.Collection;
import java.util.List;

import me.goldze.android.http.MbaseResponse;

/**
 * 处理动态数据请求结果
 */
class SpaceDynamicCallback implements RequestCallback {
    final SpaceDynamicObserver3 observer;
    final MbaseResponse response;

    SpaceDynamicCallback(SpaceDynamicObserver3 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        // Null or empty data leaves the adapter unchanged.
        if (response.getData() != null && ((List) response.getData()).size() > 0) {
            if (observer.loadType == 1) {
                observer.activity.adapter.setList((Collection<SpaceEntity>) response.getData());
            } else {
                observer.activity.adapter.addData((Collection<? extends SpaceEntity>) response.getData());
            }
        }
        // Emptiness is judged on the whole adapter, so an empty later page still shows the list.
        if (observer.activity.adapter.getData().size() == 0) {
            observer.activity.binding.stateLayout.setStateContent(response.getDesc());
            observer.activity.binding.stateLayout.setErrorType(3);
        } else {
            observer.activity.binding.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
            int size = 0;
            if (response.getData() != null) {
                size = ((List<SpaceEntity>) response.getData()).size();
            }
            // Size is 0 when data is null.
            observer.activity.adapter.addMylFooterView(observer.activity.pageNum, observer.activity.pageSize, size);
        }
    }
}
