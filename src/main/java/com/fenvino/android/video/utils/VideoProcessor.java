package com.fenvino.android.video.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import me.goldze.android.utils.FileUtils2;

/**
 * Reads what a video file holds (its first frame as the cover).
 */
public class VideoProcessor {

    /**
     * Saves the video's first frame as a JPEG in the cache folder "video" and returns its path, or
     * "" when the file gives no frame.
     */
    public static String getThumbPath(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) return "";
            File out = new File(FileUtils2.getDiskCacheDir("video"), new File(videoPath).getName() + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            }
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
