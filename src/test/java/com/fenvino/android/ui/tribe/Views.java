package com.fenvino.android.ui.tribe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Waiting helpers of the tribe tests. */
final class Views {
    private Views() {
    }

    /** Lets 100 ms of the main clock pass (delayed posts, layout frames); true, for use inside await conditions. */
    static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return true;
    }
}
