/*
 * Outcome callback for the login-status check: onRequest repeats loginStatus with the stored
 * context and listener, and onSuccess chooses between the listener's two methods from the response
 * status.
 */
package com.fenvino.android.feed;

import com.fenvino.android.callback.RequestCallback;

import me.goldze.android.http.MbaseResponse;

class LoginStatusRequestCallback implements RequestCallback {
    private final LoginStatusObserver observer;
    private final MbaseResponse baseResponse;

    LoginStatusRequestCallback(LoginStatusObserver observer, MbaseResponse baseResponse) {
        this.observer = observer;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onRequest() {
        observer.repository.loginStatus(observer.context, observer.listener);
    }

    @Override
    public void onSuccess() {
        // Only the status "0" counts as success; for example "1" or a null status goes to onError,
        // since "0".equals(null) is false.
        if ("0".equals((baseResponse).getStatus())) {

            if (observer.listener != null) {
                observer.listener.onSuccess((String) baseResponse.getData());
            }
        } else {
            if (observer.listener != null) {
                observer.listener.onError();
            }
        }
    }
}
