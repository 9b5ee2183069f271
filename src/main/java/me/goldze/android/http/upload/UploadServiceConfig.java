package me.goldze.android.http.upload;

import android.content.Context;

/**
 * Settings of UploadService: the notification channel its foreground notice uses, and whether
 * it logs each task.
 */
public final class UploadServiceConfig {
    private static String channelName = "upload";
    private static boolean debug;

    private UploadServiceConfig() {
    }

    public static void initialize(Context context, String notificationChannel, boolean debugLog) {
        channelName = notificationChannel;
        debug = debugLog;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static boolean isDebug() {
        return debug;
    }
}
