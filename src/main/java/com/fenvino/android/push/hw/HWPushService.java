/*
 * HMS push service. When HMS issues a token, `onNewToken` stores a non-empty one in
 * `AppGlobals.pushToken` and reports the device through `PushManager`. It then always sends a
 * broadcast describing the event. Incoming data messages are only logged.
 */
package com.fenvino.android.push.hw;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.fenvino.android.push.PushManager;

import me.goldze.android.utils.AppEnv.AppGlobals;

public class HWPushService extends HmsMessageService {

    private void refreshedTokenToServer(String token) {
        Log.i("PushDemoLog", "sending token to server. token:" + token);

        // send token to your app server directly
        PushManager pushManager = new PushManager(getApplicationContext());
        // `reportDevice2Push` takes no token, so `AppGlobals.pushToken` must already hold the new
        // value. `onNewToken` sets it just before calling here.
        pushManager.reportDevice2Push();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // The payload is logged but not acted on; no notification or routing happens here.
        super.onMessageReceived(message);
        Log.i("PushDemoLog", "onMessageReceived is called");
        Log.i("PushDemoLog","onMessageReceived is called bodey="+message.getData());
        Log.i("PushDemoLog","onMessageReceived is called type="+message.getMessageType());
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.i("PushDemoLog", "received refresh token:" + refreshedToken);

        // Get the token when it is created or updated.
        if (!TextUtils.isEmpty(refreshedToken)) {
            AppGlobals.pushToken = refreshedToken;
            refreshedTokenToServer(refreshedToken);
        }
        // The broadcast carries the method name and the token text under fixed extra keys.
        Intent intent = new Intent();
        intent.setAction("com.huawei.codelabpush.action");
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + refreshedToken);
        sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }
}
