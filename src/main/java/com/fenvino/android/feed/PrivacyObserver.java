/*
 * Receives the agreement content response and passes it to TokenManager.dealStatus with a
 * PrivacyRequestCallback. That callback can repeat getPrivacy or deliver the PrivacyEntity.
 * Transport failures reach the listener's onError directly from here.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class PrivacyObserver extends MylObserver<PrivacyEntity, MRequest> {
    final PrivacyRepository repository;
    final Context context;
    final PrivacyRepository.PrivacyListener listener;

    PrivacyObserver(PrivacyRepository repository, Context context, PrivacyRepository.PrivacyListener listener) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The listener is optional, so failures are reported only when one was given.
        if (listener != null) {
            listener.onError();
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<PrivacyEntity> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new PrivacyRequestCallback(this, baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_agreement_getAgreementContent");

    }

    /**
     * Left empty without calling super, so the base observer's completion handling does not run
     * for this request.
     */
    @Override
    public void onComplete() {
    }
}
