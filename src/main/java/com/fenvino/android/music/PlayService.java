package com.fenvino.android.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the app's process alive for the music player, which it sets up when it starts. */
public class PlayService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        MusicPlayer.get().init(this);
        MusicPlayerManager.get().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().stopPlayer();
        super.onDestroy();
    }
}
