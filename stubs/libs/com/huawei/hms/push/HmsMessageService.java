// Stand-in for Huawei HMS's HmsMessageService (com.huawei.hms.push), written from the app's callers: a
// plain service base class whose callbacks do nothing; nothing delivers messages here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
