package com.fenvino.android.video;

import java.io.File;

import me.goldze.android.utils.FileUtils2;

/**
 * Where processed videos go.
 */
public class VideoPathUtil {

    /** A new file in the cache folder "video" for the processed copy of the video at inPath. */
    public static String getOutVideoFileName(String inPath) {
        String name = new File(inPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return new File(FileUtils2.getDiskCacheDir("video"), name + "_" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
