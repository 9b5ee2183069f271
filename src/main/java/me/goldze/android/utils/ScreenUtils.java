package me.goldze.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.UUID;

import me.goldze.android.entity.DeviceInfoEntity;
import me.goldze.android.http.NetworkUtil;

/** Screen size and device facts that the requests carry. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getscreenWidth() {
        return metrics().widthPixels;
    }

    public static int getscreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }

    /**
     * The device id sent as deviceId (and as userId before any sign-in): Settings.Secure.ANDROID_ID,
     * or, where the system has none, a random id made once and kept in preferences.
     */
    public static String getAndroidDeviceId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        SPUtils sp = SPUtils.getInstance();
        id = sp.getString("ANDROID_DEVICE_ID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.put("ANDROID_DEVICE_ID", id);
        }
        return id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device (product) name. */
    public static String getName() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /** The device facts in one object (the visitor registration sends it as deviceInfo). */
    public static DeviceInfoEntity getDeviceInfo() {
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setDeviceType("0");
        info.setDeviceName(getName());
        info.setBrand(getBrand());
        info.setBoard(getBoard());
        info.setWidth(String.valueOf(getscreenWidth()));
        info.setHeight(String.valueOf(getscreenHeight()));
        info.setManufacturer(getManufacturer());
        info.setSystemVersion(getSystemVersion());
        info.setModel(getModel());
        return info;
    }

    /** Whether an app with the given package name is installed. */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (info.packageName.equals(packageName)) return true;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        return context != null && NetworkUtil.isNetAvailable(context);
    }

    /** This app's versionName. */
    public static String getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
