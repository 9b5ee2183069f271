package me.goldze.android.utils;

import android.content.Context;

/** The application context under the name some services use. */
public final class Utils {
    private Utils() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
