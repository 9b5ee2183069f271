package com.fenvino.android.music;

import com.fenvino.android.entity.YCMusic;

/**
 * Playback events of the app's one audio player, delivered on the main thread. Times and
 * lengths are in milliseconds.
 */
public interface PlayEventListener {
    /** A new track was loaded (the previous one, if any, has ended or was left). */
    void onChange(YCMusic.MusicInfo music);

    void onPlayerStart();

    void onPlayerPause();

    /** The play position, about three times a second while playing. */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onPrepared();

    void onComplete();

    void onStopPlay();
}
