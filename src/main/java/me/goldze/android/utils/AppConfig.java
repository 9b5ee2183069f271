/*
 * Chooses environment-dependent values by switching on the static BuildConfig.BUILD_ENV: a
 * download address, agreement page links, a home business name and two UI visibility flags.
 * CHANNEL is consulted only for the download address. Environments 1 and 2 get their own values,
 * and other environments fall to the default branch. The privacy link is the exception, with a
 * separate case for 0.
 */
package me.goldze.android.utils;

import me.goldze.android.utils.config.BuildConfig;

/**
 * 配置类。适用于需要根据不同环境和渠道号进行配置的内容处理
 */
public class AppConfig {

    /**
     * A null, empty or whitespace-only address falls back to the address chosen by build environment;
     * any other value is returned unchanged.
     */
    static public String getAppDownAddress(String address) {
        return StringUtils.isTrimEmpty(address) ? getAppDownAddress() : address;
    }

    public static String getAppDownAddress(){
        // Any environment other than 1 gets the first address. Only environment 1 reads CHANNEL,
        // so CHANNEL must be non-null then, or contains throws.
        if (BuildConfig.BUILD_ENV != 1) return "http://www.appvendor.example/nw/mine";
        else if (BuildConfig.CHANNEL.contains("qiyinbeta"))
            return "http://test.partnerportal.example/nw/download";
        else return "http://test.partnerportal.example/nw/app";
    }


    /**
     * Environments 1 and 2 disable the home school click; all others, including 0, enable it.
     */
    public static boolean homeSchoolClickable() {
        switch (BuildConfig.BUILD_ENV) {
            case 1:
            case 2:
                return false;
            default:
                return true;
        }
    }

    public static String getAgreementPrivacy() {
        switch (BuildConfig.BUILD_ENV) {
            // Environment 0 has its own privacy page. Values outside 0 to 2 fall to the default
            // link, which is the same one getAgreementService returns by default.
            case 0:
                return "http://www.appvendor.example/m/agreement/privacy";
            case 1:
                return "https://file.appvendor.example/v1/AUTH_ACCOUNT_ID/otherbucket1/1386939241134649344/ae468780-397f-41a9-9908-c33f8e58b16f.html";
            case 2:
                return "https://file.appvendor.example/v1/AUTH_ACCOUNT_ID/otherbucket1/1386939241134649344/ea25f6e8-6df5-4f3a-839f-baded1332e78.html";
            default:
                return "http://www.appvendor.example/m/agreement/service";
        }
    }
    public static String getAgreementService() {
        switch (BuildConfig.BUILD_ENV) {
            case 1:
                return "https://file.appvendor.example/v1/AUTH_ACCOUNT_ID/otherbucket1/1386939241134649344/0e135da5-a232-4d0f-948f-885edc31829e.html";
            case 2:
                return "https://file.appvendor.example/v1/AUTH_ACCOUNT_ID/otherbucket1/1386939241134649344/6567d0c8-d0d3-429e-86e9-202a0c53b6d4.html";
            default:
                return "http://www.appvendor.example/m/agreement/service";
        }
    }

    public static String getHomeBusinessName(){
        switch (BuildConfig.BUILD_ENV) {
            case 1: return "qiyin_home";
            case 2: return "yxszhfw_home";
            default: return "fenvino_home";
        }
    }

    /**
     * Same rule as homeSchoolClickable: the login icon shows except in environments 1 and 2.
     */
    public static boolean loginIconVisiable(){
        switch (BuildConfig.BUILD_ENV) {
            case 1:
            case 2: return false;
            default: return true;
        }
    }
}
