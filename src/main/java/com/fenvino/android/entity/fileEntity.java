package com.fenvino.android.entity;

/**
 * The path of an uploaded file.
 */
public class fileEntity {
    private String path;

    public String getPath() {
        return path;
    }
}
