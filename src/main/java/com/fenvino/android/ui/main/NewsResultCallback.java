/*
 * Applies a news reply to the fragment that belongs to the given observer. onRequest repeats the
 * request with the same load type, and onSuccess merges the rows and moves the paging state
 * forward.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.NewsHomeEntity;

import me.goldze.android.http.MbaseResponse;

class NewsResultCallback implements RequestCallback {
    final NewsListObserver observer;
    final MbaseResponse response;

    NewsResultCallback(NewsListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getNewsList(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // A reply with no data leaves the list, pageIndex and the cursor untouched, and dealBottom
        // is skipped.
        if (response.getData() != null) {

            observer.fragment.pagingParam = ((NewsHomeEntity) response.getData()).getPagingParam();

            if (observer.loadType == 1) {
                observer.fragment.adapter.getData().clear();
            }
            // pageIndex rises even when rows is null, so an empty page still counts toward the
            // short-page test.
            observer.fragment.pageIndex += 1;

            if (((NewsHomeEntity) response.getData()).getRows() != null) {
                observer.fragment.adapter.getData().addAll(((NewsHomeEntity) response.getData()).getRows());
            }
            observer.fragment.dealBottom(response);

        }

    }
}
