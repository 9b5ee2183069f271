/*
 * Receives the batch tribe response subscribed by TribeAccountRepository.getTribeInfos, keeping
 * the repository, the caller's callback and the requested id list. Each response goes to
 * TokenManager.dealStatus with a TribeInfosStatusCallback, whose onSuccess forwards the whole data
 * map and whose onRequest calls getTribeInfos again with the same list.
 */
package com.fenvino.android.im;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class TribeInfosObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {
    final TribeAccountRepository repository;
    final TribeAccountRepository.TribeInfoMapListener callback;
    /**
     * The list that getTribeInfos received, passed back to it unchanged on a repeated request.
     */
    final List tribeIds;

    TribeInfosObserver(TribeAccountRepository repository, TribeAccountRepository.TribeInfoMapListener callback, List tribeIds) {
        super();
        this.repository = repository;
        this.callback = callback;
        this.tribeIds = tribeIds;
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
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new TribeInfosStatusCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onComplete() {

    }
}
