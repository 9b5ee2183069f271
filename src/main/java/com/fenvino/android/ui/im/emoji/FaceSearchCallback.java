/*
 * Applies one page of emoji search results to the FaceSearchPop that FaceSearchObserver holds,
 * after TokenManager.dealStatus has checked the response. onRequest re-sends the search with the
 * same load type. onSuccess writes paging state, list contents and the footer straight into the
 * popup's package-private fields.
 */
package com.fenvino.android.ui.im.emoji;

import android.view.View;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FaceEntity;

import me.goldze.android.http.MbaseResponse;

class FaceSearchCallback implements RequestCallback {
    final FaceSearchObserver observer;
    final MbaseResponse response;

    FaceSearchCallback(FaceSearchObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.getFace(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() == null) return;
        // Load type 1 is a fresh search, so old results are dropped and the result list takes the
        // place of the history list.
        if (observer.loadType == 1) {
            observer.pop.emojiList.clear();
            observer.pop.refreshLayout.setVisibility(View.VISIBLE);
            observer.pop.historyRecyclerView.setVisibility(View.INVISIBLE);
        }
        // pageIndex is the number of pages received plus one, so after the first page it is 2 and
        // the footer below gets pageIndex - 1 = 1.
        observer.pop.pageIndex += 1;
        // The paging value from this response is sent back by the next load-more request.
        observer.pop.pagingParam = response.getPagingParam();
        observer.pop.emojiList.addAll(((FaceEntity) response.getData()).getRows());
        observer.pop.memeAdapter.notifyDataSetChanged();
        if (observer.pop.emojiList.size() > 0) {
            observer.pop.memeAdapter.addMylFooterView(observer.pop.pageIndex - 1, observer.pop.pageSize, ((FaceEntity) response.getData()).getRows().size(), response.getDesc());
        }
    }
}
