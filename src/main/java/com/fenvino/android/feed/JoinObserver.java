/*
 * Handles the reply to the join-tribe request that TribeJoiner.join subscribes it to. It keeps the
 * joiner, context, callback and tribe id so that a JoinRetry built in onNext can repeat the same
 * join. A transport error and a "1" from TokenManager.dealStatus both end in callback.onError, and
 * a null callback is skipped.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class JoinObserver extends MylObserver<Object, MRequest> {
    final TribeJoiner joiner;
    final Context context;
    final String tribeId;
    final TribeJoiner.JoinCallback callback;

    JoinObserver(TribeJoiner joiner, Context context, TribeJoiner.JoinCallback callback, String tribeId) {
        this.joiner = joiner;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_userAddTribe");
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager tokenManager = TokenManager.INSTANCE;
        // The JoinRetry passed here may run onRequest, which repeats the join, or onSuccess, which
        // reports success. Any other dealStatus result leaves the callback to that object.
        if ("1".equals(tokenManager.dealStatus(response, this.context, new JoinRetry(this))) && callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
