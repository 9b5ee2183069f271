package me.goldze.android.utils.config;

public class BuildConfig {
    public static int BUILD_ENV;
    public static String CHANNEL;
}
