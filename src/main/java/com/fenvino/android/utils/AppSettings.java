package com.fenvino.android.utils;

import android.content.Context;

import cn.jzvd.Jzvd;

import com.fenvino.android.shortvideo.JzvdStdTikTok;

/**
 * Playback state shared by the screens that show the feed player: pausing, resuming and
 * releasing it, and the flags screens leave for each other.
 */
public final class AppSettings {
    public static boolean puaseByUser;
    public static boolean homeAutoPlay;
    public static boolean jumpSpace;
    public static boolean isFromHome;
    public static boolean showGuide;
    public static boolean blockResume;
    public static boolean resumeHandled;
    public static boolean videoPreviewShowing;

    private AppSettings() {
    }

    /** The shared feed player (see VideoPlayManager.create). */
    public static JzvdStdTikTok create(Context context) {
        return VideoPlayManager.create(context);
    }

    /** Pauses the video playing now. */
    public static void onPause() {
        Jzvd.goOnPlayOnPause();
    }

    /** Pauses only a video that is playing; a paused or idle one is left as it is. */
    public static void onPuaseOnlyOnce() {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /** Resumes the video paused by onPause. */
    public static void onResume() {
        Jzvd.goOnPlayOnResume();
    }

    /** Whether the shared player is playing the given post. */
    public static boolean isCurrentPaly(String dynamicId) {
        JzvdStdTikTok p = VideoPlayManager.current();
        return p != null && dynamicId != null && dynamicId.equals(p.getCurrentId())
                && (p.state == Jzvd.STATE_PLAYING || p.state == Jzvd.STATE_PREPARING);
    }

    /** The app went to the background: report what was played and pause. */
    public static void finishPaly() {
        JzvdStdTikTok p = VideoPlayManager.current();
        if (p != null) p.onBackGroud();
        Jzvd.goOnPlayOnPause();
    }

    public static void releaseAllVideos() {
        Jzvd.releaseAllVideos();
    }
}
