package com.fenvino.android.utils;

/**
 * A process-wide flag of the home feed; a space opened from the home feed clears it.
 */
public final class HomeFlags {
    public static boolean homeFlag;

    private HomeFlags() {
    }
}
