/*
 * Device id requests are handed on to ScreenUtils.getAndroidDeviceId.
 */
package me.goldze.android.utils;

/** Device identity. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidDeviceId() {
        return ScreenUtils.getAndroidDeviceId();
    }
}
