/*
 * Applies one following-list page from the attention-list request to the shared FanssActivity
 * state, or re-sends that same load. TokenManager.dealStatus receives this object and calls
 * onSuccess or onRequest. A load type of 1 replaces the rows and any other value appends them. The
 * state layout then shows the server description for an empty list; otherwise it is hidden and the
 * adapter footer is updated from the page counters.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.weight.MylStateLayout;

import java.util.List;

import me.goldze.android.http.MbaseResponse;

class AttentionListCallback implements RequestCallback {

   
    private final AttentionListObserver observer;
    final MbaseResponse<List<FansEntity>> response;

    AttentionListCallback(AttentionListObserver observer, MbaseResponse<List<FansEntity>> response){
        
        this.observer = observer;
        this.response = response;
    }
    @Override
    public void onRequest() {
        // Repeats the request with the same loadType. When this runs is decided by dealStatus.
        observer.activity.getAttention(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // A null data list leaves datas untouched, so an empty first load still falls through to
        // the empty-state branch below.
        if (response.getData() != null) {
            if (observer.loadType == 1) {
                observer.activity.datas.clear();
                observer.activity.datas.addAll(response.getData());
                observer.activity.adapter.notifyDataSetChanged();
            } else {
                observer.activity.datas.addAll(response.getData());
                observer.activity.adapter.notifyDataSetChanged();
            }
        }
        // This is checked after the merge, so a load-more page that returns nothing keeps the rows
        // already shown and skips the empty state.
        if (observer.activity.datas.size() == 0) {
            observer.activity.binding.loadingView.setStateContent(response.getDesc());
            observer.activity.binding.loadingView.setErrorType(3);
        } else {
            observer.activity.binding.loadingView.setErrorType(MylStateLayout.HIDE_LAYOUT);
            if (response.getData() != null) {
                // The footer gets the current page, the page size and this page's own row count,
                // not the total in datas.
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum, observer.activity.pageSize, response.getData().size(), response.getDesc());
            }
        }
    }
}
