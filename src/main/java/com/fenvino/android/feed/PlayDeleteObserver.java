/*
 * Handles the reply to a play resource delete from PlayApi.deleteRes. It keeps the request values
 * so the PlayDeleteRequestCallback given to TokenManager.dealStatus can repeat the delete or
 * report success. A transport error goes straight to the listener's onError.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class PlayDeleteObserver extends MylObserver<YCMusicData, MRequest> {

    final PlayApi playApi;
    final Context context;
    final PlayApi.PlayDeleteListener listener;
    final String resId;
    final String resType;

    PlayDeleteObserver(PlayApi playApi, Context context, PlayApi.PlayDeleteListener listener, String resId, String resType) {
        this.playApi = playApi;
        this.context = context;
        this.listener = listener;
        this.resId = resId;
        this.resType = resType;
    }

    /**
     * Completion does nothing here; MylObserver's onComplete is not run.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The listener passed to deleteRes may be null.
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<YCMusicData> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus(o, context, new PlayDeleteRequestCallback(this));
    }

    @Override
    public MRequest onType() {
        // The same type string that deleteRes uses for its request map.
        return new MRequest("fenvino_interplay_play_delete");
    }

}
