/*
 * Receives the response to the user-info request that TribeAccountRepository.getMeData subscribes,
 * and keeps the repository, the requested user id and the listener for the next step. Each emitted
 * response is passed to TokenManager.dealStatus together with an AccountInfoStatusCallback built
 * from this observer.
 */
package com.fenvino.android.im;

import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class AccountInfoObserver extends MylObserver<Map<String, UserInfo>, MRequest> {
    final TribeAccountRepository repository;
    final String userId;
    final AccountResultListener listener;

    AccountInfoObserver(TribeAccountRepository repository, String userId, AccountResultListener listener) {
        super();
        this.repository = repository;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Map<String, UserInfo>> response) {
        super.onNext(response);
        // The callback's onSuccess reads this observer's userId from the response map, and its
        // onRequest repeats getMeData with the same id and listener.
        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new AccountInfoStatusCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_account_getUserInfo");
    }

    @Override
    public void onComplete() {

    }
}
