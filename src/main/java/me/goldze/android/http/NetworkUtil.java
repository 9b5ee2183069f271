package me.goldze.android.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppContext;

/**
 * Network state, and the backend's base URL. The base URL is one setting: the JVM system property
 * {@code app.base.url} when it is set, else the string resource {@code base_url}. getBaseUrl()
 * reads it anew on every call, so RetrofitClient follows a change made after start.
 */
public class NetworkUtil {
    /** The system property that overrides the string resource base_url. */
    public static final String BASE_URL_PROPERTY = "app.base.url";
    /** The system property that, when set, sends requests for the code's fixed media hosts there (MediaHostInterceptor). */
    public static final String MEDIA_URL_PROPERTY = "app.media.url";
    /** The base URL as it was when this class was first used (DownLoadManager's Retrofit base). */
    public static String url = getBaseUrl();
    /** The last known connection type ("WIFI", "4G", "3G", "2G", "NONE"), kept by NetWorkStateManager. */
    public static String netType = "NONE";

    /** The backend base URL, ending with "/". */
    public static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            base = AppContext.getContext().getString(R.string.base_url);
        }
        base = base.trim();
        return base.endsWith("/") ? base : base + "/";
    }

    /** The address that stands in for the fixed media hosts, or null when the setting is unset. */
    public static String getMediaUrl() {
        String media = System.getProperty(MEDIA_URL_PROPERTY);
        return media == null || media.trim().isEmpty() ? null : media.trim();
    }

    /** The base URL of the file-upload endpoints (requests with the header BaseUrl:UpFileUrl). */
    public static String getUpFileUrl() {
        return getBaseUrl();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE". */
    public static String getNetworkState2G(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
