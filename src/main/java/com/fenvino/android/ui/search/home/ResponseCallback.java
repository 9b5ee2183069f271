/*
 * Connects a request callback to the search fragment held by a SearchAll2Observer: onRequest
 * re-runs the search for the observer's query, and onSuccess hands the response data to the
 * fragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;

import me.goldze.android.http.MbaseResponse;

class ResponseCallback implements RequestCallback {

    final SearchAll2Observer observer;

    final MbaseResponse response;

    ResponseCallback(SearchAll2Observer observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.query);

    }

    @Override
    public void onSuccess() {
        // Page 1 or no param yet means a fresh result set, so setData replaces it; a later page,
        // e.g. 2, goes to addData.
        if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1){
            observer.fragment.addData((SearchEntity)response.getData());
        }else {
            observer.fragment.setData((SearchEntity)response.getData());
        }
    }
}
