/*
 * Observes one vote request for a given item and list position and hands each response to
 * TokenManager.dealStatus with a VoteCallback. It passes the fragment and its voteRequestCode, so
 * a result coming back to MusicListFragment.onActivityResult with that code can trigger toVote
 * again. The lifecycle overrides only forward to MylObserver.
 */
package com.fenvino.android.ui.yc;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.goldze.android.http.MRequest;
import me.goldze.android.http.MbaseResponse;
import me.goldze.android.http.MylObserver;

class VoteObserver extends MylObserver<YCMusic, MRequest> {
    final MusicListFragment fragment;
    final YCMusic music;
    final int position;

    public VoteObserver(MusicListFragment fragment, YCMusic music, int position) {
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onComplete() {
        super.onComplete();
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
    public void onNext(@NonNull MbaseResponse<YCMusic> response) {
        super.onNext(response);
        // Unlike the list observers, this call uses the fragment overload with a flag and a
        // request code instead of a context.
        TokenManager.INSTANCE.dealStatus(response, fragment, true, fragment.voteRequestCode, new VoteCallback(this, response));
    }

    @Override
    public MRequest onType() {
        // Request type matching the voteComposition endpoint that toVote calls.
        return new MRequest("fenvino_service_competition_voteComposition");
    }
}
