package com.fenvino.android.entity;

/**
 * The resource a player counts plays for; isBackGroundUpload marks a video still uploading.
 */
public class PlayResEntity {
    private String resId;
    private boolean isBackGroundUpload;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public boolean isBackGroundUpload() {
        return isBackGroundUpload;
    }

    public void setBackGroundUpload(boolean isBackGroundUpload) {
        this.isBackGroundUpload = isBackGroundUpload;
    }
}
