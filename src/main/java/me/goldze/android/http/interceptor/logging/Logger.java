/*
 * Logger receives level, tag and message; DEFAULT drops the tag and writes to OkHttp's platform
 * log.
 */
package me.goldze.android.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int level, String tag, String msg);
    Logger DEFAULT = new Logger() {
        @Override public void log(int level, String tag, String msg) {
            Platform.get().log(msg, level,  null);
        }
    };
}
