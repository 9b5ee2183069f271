package com.fenvino.android.entity;

/**
 * The answer to a single-file upload: the server path of the file.
 */
public class fileEntity {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
