package com.fenvino.android.video.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.fenvino.android.entity.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;

import me.goldze.android.utils.FileUtils2;

/**
 * Reads what a video file holds (its size, length and first frame as the cover).
 */
public class VideoProcessor {

    /**
     * Completes a picked or recorded video before it is sent: the cover when it has none, and the
     * size and length (ms) that the album did not give. Reads the file, so it runs off the main
     * thread.
     */
    public static void dealVideo(VideoInfo video) {
        if (video.getThumbPath() == null || !new File(video.getThumbPath()).exists()) {
            video.setThumbPath(getThumbPath(video.getFilePath()));
        }
        if (video.width > 0 && video.height > 0 && video.getDuration() > 0) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getFilePath());
            int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (video.width <= 0 || video.height <= 0) {
                video.width = rotation % 180 == 0 ? w : h;
                video.height = rotation % 180 == 0 ? h : w;
            }
            if (video.getDuration() <= 0) {
                video.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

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
