/*
 * Acts on a user search response after TokenManager.dealStatus has handled it. onRequest runs the
 * search again with the observer's keyword. onSuccess sends the data to setData when searchParam
 * is null or on page 1, and to addData otherwise, so a first page replaces the list and later
 * pages append to it.
 */
package com.fenvino.android.ui.search.home;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SearchEntity;

import me.goldze.android.http.MbaseResponse;

class UserResponseCallback implements RequestCallback {

    UserResponseCallback(UserSearchObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }
    final UserSearchObserver observer;
    final MbaseResponse response;
    @Override
    public void onRequest() {
        observer.fragment.searchKeywords(observer.keyword);
    }

    @Override
    public void onSuccess() {
        if (observer.fragment.searchParam == null || observer.fragment.searchParam.getPageNum()  == 1) {
            observer.fragment.setData((SearchEntity) response.getData());
        } else {
            observer.fragment.addData((SearchEntity) response.getData());
        }
    }
}
