/*
 * Receives the single-tribe response subscribed by TribeAccountRepository.getTribeInfo, and keeps
 * the repository, tribe id and listener for the next step. Each response goes to
 * TokenManager.dealStatus with a TribeInfoStatusCallback, whose onSuccess hands the data map to
 * dealTribeInfo and whose onRequest calls getTribeInfo again.
 */
package com.fenvino.android.im;

import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class TribeInfoObserver extends MylObserver<Map<String, TribeInfoEntity>, MRequest> {
    final TribeAccountRepository repository;
    final String tribeId;
    final TribeAccountRepository.TribeInfoListener listener;

    TribeInfoObserver(TribeAccountRepository repository, String tribeId, TribeAccountRepository.TribeInfoListener listener) {
        super();
        this.repository = repository;
        this.tribeId = tribeId;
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
    public void onNext(MbaseResponse<Map<String, TribeInfoEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(), new TribeInfoStatusCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // The request type matches the "type" entry that getTribeInfo puts in its request map.
        return new MRequest("fenvino_external_getTribes");
    }

    @Override
    public void onComplete() {

    }
}
