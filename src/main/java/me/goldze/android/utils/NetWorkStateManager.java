/*
 * One instance keeps NetworkUtil.netType current: init reads the state once, then registers a
 * receiver that reads it again on each connectivity broadcast.
 */
package me.goldze.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import me.goldze.android.http.NetworkUtil;

/** Keeps NetworkUtil.netType up to date from the system's connectivity broadcasts. */
public class NetWorkStateManager {
    private static final NetWorkStateManager INSTANCE = new NetWorkStateManager();
    private boolean registered;

    public static NetWorkStateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The receiver is registered on the application context, so it is not tied to the caller.
        final Context app = context.getApplicationContext();
        NetworkUtil.netType = NetworkUtil.getNetworkState2G(app);
        // Later init calls refresh netType but add no second receiver.
        if (registered) return;
        registered = true;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkUtil.netType = NetworkUtil.getNetworkState2G(app);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
