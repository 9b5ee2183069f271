/*
 * Applies one lottery record response to YcWinnerRecoderActivity once TokenManager.dealStatus has
 * chosen a path. onRequest issues the same load again. onSuccess merges the page into the
 * activity's shared list, page counter, adapter and state layout.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.weight.MylStateLayout;

import java.util.Collection;
import java.util.List;

import me.goldze.android.http.MbaseResponse;

class WinnerCallback implements RequestCallback {
    final WinnerObserver observer;

    final MbaseResponse response;

    WinnerCallback(WinnerObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // This repeats the load in the same mode (1 for a refresh, 2 for loading more) as a new
        // request with a new observer.
        observer.activity.getData(observer.mode);
    }

    @Override
    public void onSuccess() {
        // Null data leaves the list, pageNum and the state layout unchanged.
        if (response.getData() != null) {
            // Mode 1 replaces the list, as on a first load or a refresh. Mode 2 appends to it.
            if(observer.mode == 1) {
                observer.activity.prizes.clear();
            }

            // pageNum goes up once for each non-null response. After the first page it is 2, so
            // the value pageNum - 1 passed to the footer is the number of pages loaded.
            observer.activity.pageNum++;
            observer.activity.prizes.addAll((Collection<? extends YCLuckydraw.Prize>) response.getData());
            observer.activity.adapter.notifyDataSetChanged();

            // If the list is still empty after merging, state type 5 shows the "no winning
            // records" message instead of the list.
            if(observer.activity.prizes.size() == 0){
                observer.activity.stateLayout.setStateContent("暂无中奖记录");
                observer.activity.stateLayout.setErrorType(5);
            }else {
                observer.activity.stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum -1,observer.activity.pageSize,((List<YCLuckydraw.Prize>)response.getData()).size(),response.getDesc());
            }

        }
    }
}
