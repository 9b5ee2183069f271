/*
 * Checks the account's login status. Each response goes to TokenManager.dealStatus with a
 * LoginStatusRequestCallback, which can repeat the check or report success or error from the
 * response status. Transport failures reach the listener's onError directly from this observer.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class LoginStatusObserver extends MylObserver<String, MRequest> {
    final LoginStatusRepository repository;
    final Context context;
    final LoginStatusRepository.LoginStatusListener listener;

    LoginStatusObserver(LoginStatusRepository repository, Context context, LoginStatusRepository.LoginStatusListener listener) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The listener is optional, so errors are reported only when one was given.
        if (listener != null) {

            listener.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<String> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new LoginStatusRequestCallback(this, baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_account_loginStatus");

    }

    /**
     * Left empty without calling super, so the base observer's completion handling does not run
     * for this request.
     */
    @Override
    public void onComplete() {
    }
}
