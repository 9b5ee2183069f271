package me.goldze.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand (SPUtils, toasts, file paths).
 * BaseApplication sets it in onCreate.
 */
public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("AppContext.init has not been called");
        }
        return context;
    }
}
