/*
 * Receives the education-info response on the main thread and passes it to TokenManager.dealStatus
 * with an EduInfoRequestCallback. That callback can repeat getEduInfo or hand the payload to the
 * listener. EduInfoListener has only onSuccess, so a failed call produces no listener callback
 * from this observer.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class EduInfoObserver extends MylObserver<SyncEduEntity, MRequest> {
    final EduInfoRepository repository;
    final Context context;
    final EduInfoRepository.EduInfoListener listener;

    EduInfoObserver(EduInfoRepository repository, Context context, EduInfoRepository.EduInfoListener listener) {
        this.repository = repository;
        this.context = context;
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
    public void onNext(MbaseResponse<SyncEduEntity> baseResponse) {
        super.onNext(baseResponse);
        RequestCallback requestCallback = new EduInfoRequestCallback(this, baseResponse);
        TokenManager.INSTANCE.dealStatus(baseResponse, context, requestCallback);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_queryEduInfo");

    }

    /**
     * Left empty without calling super, so the base observer's completion handling does not run
     * for this request.
     */
    @Override
    public void onComplete() {
    }
}
