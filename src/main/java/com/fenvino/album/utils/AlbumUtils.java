package com.fenvino.album.utils;

import java.util.Locale;

public class AlbumUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String convertDuration(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
