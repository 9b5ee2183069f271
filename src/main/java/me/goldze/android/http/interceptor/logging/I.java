/*
 * Static helper that cannot be instantiated and passes a level, tag and message to LogUtils.log.
 */
package me.goldze.android.http.interceptor.logging;

class I {
    protected I() {
        throw new UnsupportedOperationException();
    }

    static void logMessage(int logLevel, String tag, String message) {
        me.goldze.android.utils.LogUtils.log(logLevel, tag, message);
    }
}
