// Stand-in for the IM SDK (com.sitech.oncon): the SDK's logger, which the app also uses for its errors.
package com.sitech.oncon.api.util;

public class Log {

    /** Lowest android.util.Log priority written; AppApplication sets 8 (above ASSERT), which silences it. */
    public static int LOG_LEVEL = android.util.Log.VERBOSE;

    public static void e(Throwable t) {
        if (android.util.Log.ERROR >= LOG_LEVEL) {
            android.util.Log.e("oncon", String.valueOf(t), t);
        }
    }
}
