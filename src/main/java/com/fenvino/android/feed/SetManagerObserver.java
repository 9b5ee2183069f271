/*
 * Handles the reply to the tribe role update sent by TribeSettings.setManager. It stores every
 * argument of that call, including the member, so that a SetManagerRetry can send the same update
 * again. onError only passes the throwable to the base class and does not reach the callback.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SetManagerObserver extends MylObserver<Object, MRequest> {
    final TribeSettings settings;
    final Context context;
    final String tribeId;
    final String userRole;
    final TribeSetEntity.Member member;
    final TribeSettings.TribeCallback callback;

    SetManagerObserver(TribeSettings settings, Context context, TribeSettings.TribeCallback callback, String tribeId, String userRole, TribeSetEntity.Member member) {
        this.settings = settings;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.userRole = userRole;
        this.member = member;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_updateUserTribeRole");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager tokenManager = TokenManager.INSTANCE;
        // The return value of dealStatus is not checked here, unlike the mute and top observers.
        // The retry object also carries this response, so that its desc can be passed to the
        // callback.
        tokenManager.dealStatus(response, this.context, new SetManagerRetry(this, response));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
