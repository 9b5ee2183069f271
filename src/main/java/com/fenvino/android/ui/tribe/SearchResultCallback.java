/*
 * Links TokenManager's status handling back to the search screen. onRequest reruns the search for
 * the observer's keyword. onSuccess forwards the kept response to notifyFragment only when its
 * data is non-null.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.http.MbaseResponse;

class SearchResultCallback implements RequestCallback {
    final SearchObserver observer;
    final MbaseResponse response;

    SearchResultCallback(SearchObserver searchObserver, MbaseResponse response) {
        this.observer = searchObserver;
        this.response = response;
    }


    @Override
    public void onRequest() {
        observer.activity.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        if(response.getData()!=null){
            observer.activity.notifyFragment(response);
        }
    }
}
