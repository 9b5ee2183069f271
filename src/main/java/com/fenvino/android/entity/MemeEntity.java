/*
 * Holds one page of emoji packs as MemeBean rows together with the pagingParam string the page
 * came with. Each pack exposes its id, icon, name and description. Only memeId and isCollection
 * have setters, so a pack's collected state can be changed on the existing object while the rest
 * stays as received.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of emoji packs.
 */
public class MemeEntity {
    private String pagingParam;
    private List<MemeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<MemeBean> getRows() {
        return rows;
    }

    /**
     * An emoji pack; isCollection "1": collected.
     */
    public static class MemeBean {
        private String memeId;
        private String isCollection;
        private String memeIcon;
        private String memeName;
        private String memeDesc;

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public String getMemeIcon() {
            return memeIcon;
        }

        public String getMemeName() {
            return memeName;
        }

        public String getMemeDesc() {
            return memeDesc;
        }
    }
}
