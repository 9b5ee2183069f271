/*
 * Read-only result of a share request: an id, the link to share, and a nested Config with the
 * card's title, subtitle and image.
 */
package com.fenvino.android.entity;

/**
 * A share link with what the share card shows.
 */
public class ShareEntity {
    private String shareId;
    private String url;
    private Config config;

    public String getShareId() {
        return shareId;
    }

    public String getUrl() {
        return url;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * There is no setter, so config stays null unless it is filled from outside; callers should
     * check it before reading.
     */
    public static class Config {
        private String title;
        private String subTitle;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImage() {
            return image;
        }
    }
}
