/*
 * Handles the answer to a vote sent by MusicListFragment.toVote. onRequest sends the same vote
 * again for the observer's item and position. onSuccess shows the server message, opens the lucky
 * draw screen and updates the voted item's flag and count.
 */
package com.fenvino.android.ui.yc;

import android.content.Intent;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.YCMusic;

import me.goldze.android.http.MbaseResponse;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ToastUtils;

class VoteCallback implements RequestCallback {
    final VoteObserver observer;
    final MbaseResponse response;

    VoteCallback(VoteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.toVote(observer.music, observer.position);
    }

    @Override
    public void onSuccess() {
        // A detached fragment has no activity, so no toast, screen or count update happens.
        if (observer.fragment.getActivity() == null) {
            return;
        }
        ToastUtils.showToastText(response.getDesc());
        // The lucky draw screen opens whether or not the response carries data.
        Intent intent = new Intent(observer.fragment.getActivity(), YCLuckydrawActivity.class);
        observer.fragment.startActivity(intent);
        if (response.getData() != null) {
            observer.music.setVoteFlag(((YCMusic) response.getData()).getVoteFlag());
            // The count is held as a string; it is parsed, increased and stored back, e.g. "12"
            // becomes "13".
            int i = StringUtils.parseInt(observer.music.getCountVote());
            i = i + 1;
            observer.music.setCountVote(String.valueOf(i));
            // Skips the redraw when the position is past the end, e.g. after a refresh to fewer
            // rows; the item object itself is still updated.
            if (observer.position < observer.fragment.musicList.size()) {
                observer.fragment.adapter.notifyItemChanged(observer.position);
            }

        }
    }
}
