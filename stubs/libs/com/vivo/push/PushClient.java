// Stand-in for vivo's PushClient (com.vivo.push), written from the app's callers. vivo push is not
// supported here: turnOnPush reports a non-zero state and there is no reg id.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** The state turnOnPush reports: push is not supported on this device. */
    private static final int STATE_UNSUPPORTED = 101;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_UNSUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
