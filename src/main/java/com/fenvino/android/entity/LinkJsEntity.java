package com.fenvino.android.entity;

/**
 * A link a web page asks the app to open.
 */
public class LinkJsEntity {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
