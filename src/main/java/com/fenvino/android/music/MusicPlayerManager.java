package com.fenvino.android.music;

import android.content.Context;

/** App-wide companion of the music player, set up once with the player. */
public class MusicPlayerManager {
    private static MusicPlayerManager instance;
    private Context context;

    public static synchronized MusicPlayerManager get() {
        if (instance == null) instance = new MusicPlayerManager();
        return instance;
    }

    private MusicPlayerManager() {
    }

    public synchronized void init(Context context) {
        if (this.context != null) return;
        this.context = context.getApplicationContext();
    }
}
