// Stand-in for Xiaomi's MiPushClient (com.xiaomi.mipush.sdk), written from the app's callers. Xiaomi
// push is not available here: registering yields no token.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setLocalNotificationType(Context context, int type) {
    }
}
