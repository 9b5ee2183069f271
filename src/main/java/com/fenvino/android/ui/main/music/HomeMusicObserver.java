/*
 * Receives one music-home reply for HomeMusicFragment and remembers which page asked for it.
 * onNext passes the response to TokenManager.dealStatus together with a MusicResponseCallback,
 * which either repeats the same page request or applies the data to the fragment. Completion and
 * errors both stop the refresh and load-more indicators.
 */
package com.fenvino.android.ui.main.music;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class HomeMusicObserver extends MylObserver<HomeMusicEntity, MRequest> {
    final HomeMusicFragment fragment;
    final int page;

    HomeMusicObserver(HomeMusicFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        // The network-error layout appears only when nothing has ever loaded; otherwise the
        // sections already on screen stay.
        if (fragment.rows.size() == 0 && !fragment.hasData)
            fragment.stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
    }

    @Override
    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public MRequest onType() {
        // Uses the same service key as the fragment's request map.
        return new MRequest("fenvino_service_music_musicHomePage");
    }

    @Override
    public void onNext(MbaseResponse<HomeMusicEntity> homeEntityMbaseResponse) {
        super.onNext(homeEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(homeEntityMbaseResponse, fragment.getContext(), false, 0, new MusicResponseCallback(this, homeEntityMbaseResponse), true);
    }
}
