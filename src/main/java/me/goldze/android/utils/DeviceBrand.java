/*
 * Sorts the device into one of five brand groups by substring matches on Build.BRAND and
 * MANUFACTURER, checked in order so the first match wins.
 */
package me.goldze.android.utils;

import android.os.Build;

/** The phone maker, as far as the push channels care. */
public final class DeviceBrand {
    public enum MylBrand {
        HUAWEi, XIAOMI, OPPO, VIVO, OTHER
    }

    private DeviceBrand() {
    }

    public static MylBrand getBrand() {
        // Joining both fields finds a name in either one, e.g. "redmi xiaomi" gives XIAOMI.
        String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) return MylBrand.HUAWEi;
        if (brand.contains("xiaomi") || brand.contains("redmi")) return MylBrand.XIAOMI;
        if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) return MylBrand.OPPO;
        if (brand.contains("vivo")) return MylBrand.VIVO;
        return MylBrand.OTHER;
    }
}
