/*
 * Receives the composition list response for MusicListFragment.getMusicList on the main thread. It
 * hands each response to TokenManager.dealStatus together with a CompositionListCallback holding
 * this observer and the response. On completion or error it hides the loading view and closes both
 * the refresh header and the load-more footer. Completion also decides whether more pages may be
 * loaded.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class CompositionListObserver extends MylObserver<YCMusicData, MRequest> {
    public CompositionListObserver(MusicListFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    final MusicListFragment fragment;
    /**
     * 1 replaces the list and 2 appends a page, as read by CompositionListCallback.
     */
    final int loadType;

    @Override
    public void onComplete() {
        super.onComplete();
        // This runs after the callback has bumped pageNum, so full pages mean size equals (pageNum
        // - 1) * pageSize. For example, pageNum 2 with 10 rows gives 10 < 15 and load-more is
        // switched off, while 15 rows keeps it on.
        if (fragment.musicList.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            fragment.setEnableLoadMore(false);
        } else {
            fragment.setEnableLoadMore(true);
        }
        fragment.hideLoading();
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.hideLoading();
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull MbaseResponse<YCMusicData> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CompositionListCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Request type matching the one getMusicList writes into requestParams.
        return new MRequest("fenvino_service_competition_getCompositionList");
    }
}
