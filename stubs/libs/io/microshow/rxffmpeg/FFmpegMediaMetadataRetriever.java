// Stand-in for RxFFmpeg's FFmpegMediaMetadataRetriever (io.microshow.rxffmpeg), written from the app's
// callers: hands on to Android's MediaMetadataRetriever. The string keys the app reads ("duration",
// "video_width", "video_height", "rotate", "filesize") are mapped to Android's keys; "filesize" is
// the size of the local file given to setDataSource.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final String METADATA_KEY_VIDEO_ROTATION = "rotate";
    private static final String METADATA_KEY_FILESIZE = "filesize";

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private String path;

    public void setDataSource(String path) {
        this.path = path;
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        switch (key) {
            case METADATA_KEY_DURATION:
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            case METADATA_KEY_VIDEO_WIDTH:
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            case METADATA_KEY_VIDEO_HEIGHT:
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            case METADATA_KEY_VIDEO_ROTATION:
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            case METADATA_KEY_FILESIZE:
                File file = path == null ? null : new File(path);
                return file != null && file.isFile() ? String.valueOf(file.length()) : null;
            default:
                return null;
        }
    }

    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }

    public Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, option, width, height);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // Android's release() declares IOException from API 29 on
        }
    }
}
