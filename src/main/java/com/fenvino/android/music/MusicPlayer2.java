package com.fenvino.android.music;

import com.fenvino.android.entity.YCMusic;

/**
 * Plays one track picked from a list that is not the player's own (a search result): adds it to
 * the play list and starts it. A null track (no audio path) is ignored.
 */
public final class MusicPlayer2 {
    private MusicPlayer2() {
    }

    public static void play(YCMusic.MusicInfo music) {
        if (music != null) {
            MusicPlayer.get().addAndPlay(music);
        }
    }
}
