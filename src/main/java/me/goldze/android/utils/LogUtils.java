package me.goldze.android.utils;

import android.util.Log;

/**
 * App log. A message is written when its priority (android.util.Log.VERBOSE .. ASSERT) is at
 * least logLevel; AppApplication raises logLevel to keep release logs quiet.
 */
public final class LogUtils {
    private static final String TAG = "fenvino";
    /** The lowest priority written. */
    public static int logLevel = Log.VERBOSE;

    private LogUtils() {
    }

    public static void d(Object msg) {
        log(Log.DEBUG, TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        log(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        log(Log.ERROR, TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        log(Log.ERROR, tag, String.valueOf(msg));
    }

    public static void log(int priority, String tag, String msg) {
        if (priority < logLevel) return;
        Log.println(priority, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }
}
