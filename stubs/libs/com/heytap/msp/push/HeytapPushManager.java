// Stand-in for Heytap's HeytapPushManager (com.heytap.msp.push), written from the app's callers. Heytap
// push is not supported here: isSupportPush() is false and register() reports a failure, no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(-1, "Heytap push is not supported here");
    }

    public static void requestNotificationPermission() {
    }
}
