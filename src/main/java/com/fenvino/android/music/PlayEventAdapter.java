/*
 * Gives all eight PlayEventListener callbacks empty bodies, so MusicPlayer and MusicPlayerManager
 * override only the events they use.
 */
package com.fenvino.android.music;

import com.fenvino.android.entity.YCMusic;

/** A PlayEventListener that ignores every event; subclasses take the ones they need. */
public abstract class PlayEventAdapter implements PlayEventListener {
    @Override
    public void onChange(YCMusic.MusicInfo music) {
    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStopPlay() {
    }
}
