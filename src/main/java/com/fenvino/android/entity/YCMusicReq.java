/*
 * Carries a play report as four strings set by the caller: the resource's id and type, how much of
 * it was played and the play type. Nothing is converted or checked here, so the percentage is
 * already formatted text when it is set.
 */
package com.fenvino.android.entity;

/**
 * A play report: how much of a resource was played.
 */
public class YCMusicReq {
    private String resId;
    private String resType;
    /**
     * Plain text, so the caller decides its format, e.g. "50" or "0.5".
     */
    private String playPercentage;
    private String playType;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getPlayPercentage() {
        return playPercentage;
    }

    public void setPlayPercentage(String playPercentage) {
        this.playPercentage = playPercentage;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
