/*
 * Holds a picture path with its width and height, all three as strings that are read through
 * getters only.
 */
package com.fenvino.android.entity;

/**
 * The activity page picture.
 */
public class ActiveConfigEntity {
    private String path;
    private String imgWidth;
    private String imgHeight;

    public String getPath() {
        return path;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }
}
