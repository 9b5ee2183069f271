/*
 * Holds app-wide settings as mutable static fields: app credentials, feature switches, screen and
 * toolbar sizes, media aspect ratios and the string flags used for pinned, status and remind
 * values. Any code can read or overwrite them, and no class here guards their values.
 */
package com.fenvino.android.utils;

import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.AppContext;

public class AppConfig {

    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";

    public static boolean enableLogging;
    public static boolean enableUpload;
    public static boolean enableCache;
    public static boolean enableAutoPlay;

    /**
     * This is resolved when the class first loads, so AppContext must already hold a context by
     * the time any AppConfig field is first touched.
     */
    public static int toolbarHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.dp_54);

    public static int screenWidth;
    public static int screenHeight;

    public static int pageOffset=0;

    public static FabuBigDialog publishDialog;

    //宽高比，即宽除以高
    public static float coverRatio=0.5625f;
    public static float defaultScale=1.0f;

    public static float thumbRatio=0.5625f;
    public static float portraitRatio=1.2384615f;

    public static float feedRatio=0.5625f;
    public static float fullScale=1.0f;

    public static float cardRatio=0.5625f;
    public static float tallRatio=1.2384615f;


    public static String topFlagOff = "0";
    public static String topFlagOn = "1";

    public static String defaultStatus = "0";
    public static String defaultRemind = "0";
}
