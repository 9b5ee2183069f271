/*
 * Feeds a search response into the fragment that started it: a later page is appended, a first
 * page replaces the list, and onRequest re-runs the observer's keyword search.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;

import me.goldze.android.http.MbaseResponse;

class ResultCallback implements RequestCallback {
    final MbaseResponse response;
    final SearchObserver observer;

    ResultCallback(SearchObserver observer, MbaseResponse response) {

        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        // pageNum is advanced after every applied page, so it is 1 only for a fresh or refreshed
        // search; pageNum 2 therefore appends.
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData((SearchEntity) response.getData());
        } else {
            observer.fragment.setData((SearchEntity) response.getData());
        }
    }
}
