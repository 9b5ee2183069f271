package com.fenvino.android.utils;

import cn.jzvd.Jzvd;

/**
 * The shared video player's state and controls.
 */
public class AppSettings {

    /** Ends playback of every player (the app went to the background). */
    public static void finishPaly() {
        Jzvd.releaseAllVideos();
    }
}
