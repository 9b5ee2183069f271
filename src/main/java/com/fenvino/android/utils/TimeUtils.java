package com.fenvino.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates and durations as the screens show them. */
public final class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /** "yyyy-MM-dd". */
    public static String dateFormat(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String dataFormatAll(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * How long ago {@code time} was, seen at {@code now}: 刚刚 (under a minute), N分钟前, N小时前,
     * N天前 (under a week), else the date.
     */
    public static String getTimeSpan(long now, long time) {
        long span = now - time;
        if (span < MINUTE) return "刚刚";
        if (span < HOUR) return span / MINUTE + "分钟前";
        if (span < DAY) return span / HOUR + "小时前";
        if (span < 7 * DAY) return span / DAY + "天前";
        return dateFormat(time);
    }

    /**
     * The time shown above a chat message: "" for 0 (no time shown), HH:mm today, 昨天 HH:mm,
     * MM-dd HH:mm this year, else yyyy-MM-dd HH:mm.
     */
    public static String getStringByTime4Msg(long time) {
        if (time <= 0) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return format("yyyy-MM-dd HH:mm", time);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return format("HH:mm", time);
        if (days == 1) return "昨天 " + format("HH:mm", time);
        return format("MM-dd HH:mm", time);
    }

    /** A playing position or length as mm:ss. */
    public static String formatTimeForMusic(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A duration as HH:mm:ss. */
    public static String formatMillisec(int millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A duration under an hour as mm:ss. */
    public static String formatMillisecWithoutHours(int millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
