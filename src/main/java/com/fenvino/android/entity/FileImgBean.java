/*
 * Holds one file path as a string that can be set after construction; nothing checks that the file
 * exists.
 */
package com.fenvino.android.entity;

/**
 * A local picture.
 */
public class FileImgBean {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
