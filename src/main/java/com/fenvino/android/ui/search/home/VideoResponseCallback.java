/*
 * Bridges one search response to the observer's fragment: onRequest runs the keyword search again,
 * and onSuccess puts the response's SearchEntity into the fragment's list.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;

import me.goldze.android.http.MbaseResponse;

class VideoResponseCallback implements RequestCallback {
    final SearchVideoObserver observer;
    final MbaseResponse response;

    VideoResponseCallback(SearchVideoObserver observer, MbaseResponse response) {

        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // Page 1, or no search parameters yet, replaces the list; any later page, such as page 2,
        // is appended instead.
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData((SearchEntity) response.getData());
        } else {
            observer.fragment.setData((SearchEntity) response.getData());
        }
    }
}
