/*
 * Connects the confirm button of a VoteDialog to a vote in MusicListFragment. Confirm starts the
 * vote for the captured music and list position, then stores both in the fragment's pending
 * fields. Cancel does nothing.
 */
package com.fenvino.android.ui.yc;

import android.view.View;

import com.fenvino.android.entity.YCMusic;

class VoteClickListener implements VoteDialog.VoteListener {
    final MusicListFragment fragment;
    final YCMusic music;
    final int position;

    VoteClickListener(MusicListFragment fragment, YCMusic music, int position) {
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onSure(View view) {
        // The pending fields are assigned only after toVote() returns.
        fragment.toVote(music,position);
        fragment.pendingVoteMusic = music;
        fragment.pendingVotePosition = position;
    }

    @Override
    public void onCancle(View view) {

    }
};
