package me.goldze.android.utils;

/** Short log calls, written through LogUtils. */
public final class MLog {
    private MLog() {
    }

    public static void d(Object msg) {
        LogUtils.d(msg);
    }

    public static void e(Object msg) {
        LogUtils.e(msg);
    }
}
