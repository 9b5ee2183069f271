package com.fenvino.android.shortvideo;

import java.io.File;

import me.goldze.android.utils.FileUtils;

/**
 * Where the video log files ("<millis>.log") are kept; UpLogFileIntentService uploads them.
 */
public class ShortVideoConfig {
    public static String logDir = FileUtils.getDiskExternalDir("videolog").getAbsolutePath() + File.separator;
}
