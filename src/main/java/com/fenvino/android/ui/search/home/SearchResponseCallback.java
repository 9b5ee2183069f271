/*
 * Hands a search response back to the fragment through the observer's fragment and keyword fields.
 * onRequest sends the same search again, and onSuccess appends the results when pageNum is past 1.
 * With pageNum 1 or no param, it replaces the results.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;

import me.goldze.android.http.MbaseResponse;

class SearchResponseCallback implements RequestCallback {
    final SearchAllObserver observer;
    final MbaseResponse response;

    SearchResponseCallback(SearchAllObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Uses the fragment's current searchParam, so the retry asks for the same page.
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1) {
            observer.fragment.addData((SearchEntity) response.getData());
        } else {
            observer.fragment.setData((SearchEntity) response.getData());
        }
    }
}
