/*
 * Applies one home-page response to FoundFragment once TokenManager.dealStatus has picked the
 * outcome. onRequest repeats the same page request. onSuccess stores the rows and paging state in
 * the fragment and renders them. It then switches between load-more and an end footer and shows or
 * hides the empty state.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import me.goldze.android.http.MbaseResponse;

class HomeDataCallback implements RequestCallback {
    final HomeDataObserver observer;
    final MbaseResponse data;

    HomeDataCallback(HomeDataObserver observer, MbaseResponse data) {
        this.observer = observer;
        this.data = data;
    }

    @Override
    public void onRequest() {
        observer.fragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        if (data.getData() != null) {
            observer.fragment.foundRows.addAll(((FoundEntity) data.getData()).getRows());
            observer.fragment.sortValue = ((FoundEntity) data.getData()).getSortValue();
            observer.fragment.isNext = ((FoundEntity) data.getData()).getIsNext();
            // For page 1 the old sections are detached before rendering so they are re-appended in
            // the new order, and only this first page is written to the cache.
            if (observer.page == 1) {
                observer.fragment.setMyViewVisiablity();
                if (observer.fragment.cacheModel != null)
                    observer.fragment.cacheModel.saveRequestChaceData(data);

            }
            observer.fragment.dealFoundEntity((FoundEntity) data.getData());
            // Any isNext other than "1" keeps load-more enabled; "1" disables it and adds the
            // footer only if rows were loaded.
            if (!"1".equals(((FoundEntity) data.getData()).getIsNext())) {
                observer.fragment.get2();
                observer.fragment.refreshLayout.setEnableLoadMore(true);
            } else {
                if (observer.fragment.foundRows.size() != 0) {
                    observer.fragment.addFooter();
                }
                observer.fragment.refreshLayout.setEnableLoadMore(false);
            }

        }

        // An empty state with the server's description is shown only when nothing has been loaded
        // and the status is "0"; otherwise the state layout is hidden.
        if (observer.fragment.foundRows.size() == 0 && "0".equals(data.getStatus())) {
            //第一页没数据并且是有请求成功
            observer.fragment.stateLayout.setStateContent(data.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
        }

    }



}
