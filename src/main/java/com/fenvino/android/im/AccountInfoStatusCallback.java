/*
 * Carries a user-info response to one of two next steps: onSuccess passes the UserInfo stored
 * under the observer's userId to dealData, and onRequest calls getMeData again with the same id
 * and listener.
 */
package com.fenvino.android.im;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import me.goldze.android.http.MbaseResponse;

class AccountInfoStatusCallback implements RequestCallback {
    final AccountInfoObserver observer;
    final MbaseResponse response;

    AccountInfoStatusCallback(AccountInfoObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // A map without the requested id yields null, and dealData then does nothing.
        observer.repository.dealData((UserInfo) ((Map) response.getData()).get(observer.userId), observer.listener);
    }

    @Override
    public void onRequest() {
        observer.repository.getMeData(observer.userId, observer.listener);
    }
}
