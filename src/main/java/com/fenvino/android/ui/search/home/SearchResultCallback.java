/*
 * Hands the outcome of TokenManager.dealStatus for a search response back to the activity:
 * onRequest repeats the search with the observer's keyword, and onSuccess passes the held response
 * to notifyFragment.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.http.MbaseResponse;

class SearchResultCallback implements RequestCallback {
    final SearchResultObserver observer;
    final MbaseResponse response;

    SearchResultCallback(SearchResultObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        SearchResultObserver resultObserver = observer;
        resultObserver.activity.searchKeywords(resultObserver.keyword);
    }

    @Override
    public void onSuccess() {
        observer.activity.notifyFragment(response);
    }
}
