/*
 * Holds a picture preview request: the image list, which image to open, and the width, height and
 * position values, all as strings with setters. type can only be set and is never read back here.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * Pictures a news page asks the app to preview; index is 1-based.
 */
public class NewsJsEntity {
    private String imgW;
    private String imgH;
    private String index;
    private String locationX;
    private String locationY;
    private List<String> imgList;
    private String type;

    public String getImgW() {
        return imgW;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public String getImgH() {
        return imgH;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }

    /**
     * The index is a 1-based string, so it must be parsed and reduced by one before use with
     * imgList: index "3" selects imgList.get(2), and "1" the first image.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
