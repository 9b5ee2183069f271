/*
 * Handles the reply to the request that reports shares sent to chat contacts, made by
 * ShareRepository.sendDirectMessagesResult. It keeps the contact list and the share entity so that
 * the same report can be sent again. There is no caller callback. The reply goes only to
 * TokenManager.dealStatus with a ShareMessageRetry, and onComplete is inherited.
 */
package com.fenvino.android.feed;

import android.content.Context;

import com.fenvino.android.entity.IMShareInfo;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.utils.TokenManager;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class ShareMessageObserver extends MylObserver<Object, MRequest> {
    final ShareRepository repository;
    final Context context;
    final List<IMShareInfo> list;
    final ShareEntity entity;

    ShareMessageObserver(ShareRepository repository, Context context, List<IMShareInfo> list, ShareEntity entity) {
        this.repository = repository;
        this.context = context;
        this.list = list;
        this.entity = entity;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_interplay_share_directMsg");
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager tokenManager = TokenManager.INSTANCE;
        tokenManager.dealStatus(response, this.context, new ShareMessageRetry(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
