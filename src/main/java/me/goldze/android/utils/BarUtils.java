package me.goldze.android.utils;

import android.app.Activity;
import android.content.res.Resources;

/** System bar sizes. */
public final class BarUtils {
    private BarUtils() {
    }

    /** The navigation bar's height in pixels, 0 where the system declares none. */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
