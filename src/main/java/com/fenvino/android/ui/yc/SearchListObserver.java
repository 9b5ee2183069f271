/*
 * Receives search responses for MusicListFragment.searchMusicList on the main thread and passes
 * each one to TokenManager.dealStatus with a SearchListCallback. Completion and error both hide
 * the loading view and close refresh and load-more. Completion also switches load-more on or off
 * by how many rows the list holds.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class SearchListObserver extends MylObserver<YCMusicData, MRequest> {
    public SearchListObserver(MusicListFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    final MusicListFragment fragment;

    /**
     * 1 replaces the result list and 2 appends to it.
     */
    final int loadType;

    @Override
    public void onComplete() {
        super.onComplete();
        // For example, after two successful pages pageNum is 3, so fewer than 30 rows turns
        // load-more off.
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
        // On error only the loading and refresh states are reset; the list and pageNum stay as
        // they were.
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
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new SearchListCallback(this, response));

    }

    @Override
    public MRequest onType() {
        // Request type matching the one searchMusicList writes into requestParams.
        return new MRequest("fenvino_service_competition_searchCompositionList");
    }
}
