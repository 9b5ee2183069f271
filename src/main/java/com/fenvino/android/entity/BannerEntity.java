/*
 * Holds one banner with two places for a picture path: a top-level imagePath and one inside the
 * nested Image. A nested Action carries param, path and coverPath. Every field is read through
 * getters only, with no setters.
 */
package com.fenvino.android.entity;

/**
 * A banner; actionType says what a tap opens, action.param which one.
 */
public class BannerEntity {
    private String title;
    private String actionType;
    private String imagePath;
    private Image image;
    private Action action;

    public String getTitle() {
        return title;
    }

    public String getActionType() {
        return actionType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Image getImage() {
        return image;
    }

    public Action getAction() {
        return action;
    }

    public static class Image {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }

    public static class Action {
        private String param;
        private String path;
        private String coverPath;

        public String getParam() {
            return param;
        }

        public String getPath() {
            return path;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }
}
