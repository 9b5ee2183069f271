package me.goldze.android.app;

import android.content.Context;
import android.text.TextUtils;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;

/**
 * Start-up and failure log: request failures (from MylObserver) and the crash that ended the
 * previous run (recorded by CaocConfig's handler, reported once at the next start).
 */
public final class AppStarter {
    private static final String TAG = "AppStarter";
    static final String SP_LAST_CRASH = "LAST_CRASH";

    private AppStarter() {
    }

    /** Logs a failed request: the service name and the error message. */
    public static void logNetWorkError(String type, String message) {
        LogUtils.e(TAG, "request " + type + " failed: " + message);
    }

    /** Logs, once, the crash recorded in the previous run, with the current network type. */
    public static void logCrashCheck(String netType) {
        SPUtils sp = SPUtils.getInstance();
        String crash = sp.getString(SP_LAST_CRASH);
        if (!TextUtils.isEmpty(crash)) {
            LogUtils.e(TAG, "previous run crashed (network " + netType + "): " + crash);
            sp.remove(SP_LAST_CRASH);
        }
    }

    /** Records a crash for the next start's logCrashCheck. */
    public static void recordCrash(String info) {
        // Written at once (commit): the process ends right after.
        AppContext.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
                .edit().putString(SP_LAST_CRASH, info).commit();
    }
}
