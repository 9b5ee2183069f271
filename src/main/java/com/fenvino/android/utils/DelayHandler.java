package com.fenvino.android.utils;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread for delayed work. */
public class DelayHandler extends Handler {
    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
