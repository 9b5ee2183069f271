/*
 * Handles the reply to the do-not-disturb request sent by TribeSettings.setMute. It stores the
 * tribe id, the setNotDisturb value and the callback so that SetMuteRetry can repeat the call with
 * the same values. Both a transport error and a "1" from TokenManager.dealStatus lead to
 * callback.onError.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SetMuteObserver extends MylObserver<Object, MRequest> {
    final TribeSettings settings;
    final Context context;
    final String tribeId;
    final String setNotDisturb;
    final TribeSettings.TribeCallback callback;

    SetMuteObserver(TribeSettings settings, Context context, TribeSettings.TribeCallback callback, String tribeId, String setNotDisturb) {
        this.settings = settings;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.setNotDisturb = setNotDisturb;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_external_tribe_setNotDisturb");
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
        // The SetMuteRetry is built with this response so that its onSuccess can report the
        // response desc. The && skips the error call when no callback was given.
        if ("1".equals(tokenManager.dealStatus(response, this.context, new SetMuteRetry(this, response))) && callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
