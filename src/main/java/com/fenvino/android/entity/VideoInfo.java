/*
 * Describes one video file on the device: its file and thumbnail paths, MIME type, duration and
 * frame size, plus an original flag. Width, height and original are public fields, while the other
 * values go through accessors; setOriginal writes the same field that can also be assigned
 * directly.
 */
package com.fenvino.android.entity;

/**
 * A local video; duration in milliseconds.
 */
public class VideoInfo {
    public int width;
    public int height;
    public boolean original;
    private String thumbPath;
    private String filePath;
    private String mimeType;
    /**
     * As an int count of milliseconds it holds at most 2^31−1, about 24.8 days.
     */
    private int duration;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
