/*
 * Wraps the list of contacts offered in the share dialog; each SharePersonBean holds a name, a
 * type, an id, an avatar and a selection flag.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The contacts offered in the share dialog.
 */
public class SharePersonEntity {
    /**
     * Null until filled, so a caller should check it before iterating.
     */
    private List<SharePersonBean> sharePersons;

    public List<SharePersonBean> getSharePersons() {
        return sharePersons;
    }

    public void setSharePersons(List<SharePersonBean> sharePersons) {
        this.sharePersons = sharePersons;
    }

    public static class SharePersonBean {
        private String name;
        private String type;
        private String id;
        private String headAvatar;
        /**
         * Starts false and setIscheck flips it per contact, while id and headAvatar have no
         * setters and can only be read.
         */
        private boolean ischeck;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
