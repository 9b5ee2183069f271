/*
 * Holds a list of news items for a home listing: a paging string and rows, each with a title,
 * type, view count, time, top flag, cover and author. All members are plain accessors, and rows
 * and every reference field are null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

public class NewsHomeEntity {
    /**
     * Opaque string returned as given. Nothing here builds or reads it.
     */
    private String pagingParam;
    private List<NewsHomeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<NewsHomeBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<NewsHomeBean> rows) {
        this.rows = rows;
    }

    /**
     * One list entry. dynamicId is a string key stored as given, and nothing here connects it to
     * NewsDetailEntity.
     */
    public static class NewsHomeBean {
        private String browseNum;
        /**
         * Reuses MainRecycDataEntity.ImageBean rather than NewsDetailEntity.Cover, so cover fields
         * differ between the list and detail entities.
         */
        private MainRecycDataEntity.ImageBean cover;
        private String createTime;
        private String dynamicId;
        private String dynamicTitle;
        private String dynamicType;
        /**
         * Top flag kept as a string. Any ordering by it is up to the caller.
         */
        private String isTop;
        private MeInfoEntity.UserInfo userInfo;

        public String getBrowseNum() {
            return browseNum;
        }

        public MainRecycDataEntity.ImageBean getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIsTop() {
            return isTop;
        }

        public MeInfoEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCover(MainRecycDataEntity.ImageBean cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setUserInfo(MeInfoEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
