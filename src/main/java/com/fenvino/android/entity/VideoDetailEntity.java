/*
 * Models one dynamic as a single DynamicInfoBean: its text, type, status, counters and the
 * viewer's flags, its author, video, images and links, the videos recommended under it and its
 * labels. Every counter and flag is a String, so callers parse it before doing arithmetic. Only
 * the like, comment and collect counters and the isLike and isCollect flags have setters, so they
 * are the only fields a screen can change in place after an action. Several nested types come from
 * MainRecycDataEntity and MsgLikeEntity, so any change to them affects those entities too.
 */
package com.fenvino.android.entity;

import me.goldze.android.entity.LinkModel;

import java.util.List;

/**
 * A dynamic with its details; status "1": it was taken down (message says why).
 */
public class VideoDetailEntity {
    /**
     * Null until it is set. Every field below hangs off this object, so callers check it before
     * reading.
     */
    private DynamicInfoBean dynamicInfo;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /**
     * Fields are filled from outside and have no defaults, so any value left out comes back null
     * rather than "0" or an empty list.
     */
    public static class DynamicInfoBean {
        private String dynamicId;
        private String dynamicContent;
        private String dynamicType;
        private String status;
        private String message;
        private String isReveal;
        private String isAttention;
        private String createTime;
        /**
         * The counts are kept as text; "12" must be parsed to 12 before adding one, and a null or
         * non-numeric value has to be handled by the caller.
         */
        private String browseNum;
        private String shareNum;
        private String likeNum;
        private String commentNum;
        private String collectNum;
        /**
         * The viewer's own flags, stored as text like the counters; their accepted values are not
         * fixed by this class.
         */
        private String isLike;
        private String isCollect;
        /**
         * Reuses the author type of the feed entity, so one change to it shows up both in the feed
         * and in this detail.
         */
        private MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo;
        /**
         * Typed by MsgLikeEntity's nested class, not by the local VideoInfo class of this package.
         */
        private MsgLikeEntity.VideoInfo videoInfo;
        private List<MainRecycDataEntity.ImageBean> imageList;
        private List<LinkModel> links;
        private List<RecommendInfoListBean> recommendInfoList;
        private List<DynamicLabelInfoListBean> dynamicLabelInfoList;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Setting the count does not touch isLike; a caller that toggles a like updates both so
         * the number and the flag stay in step.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public MainRecycDataEntity.DynamicInfoBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public List<MainRecycDataEntity.ImageBean> getImageList() {
            return imageList;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public List<RecommendInfoListBean> getRecommendInfoList() {
            return recommendInfoList;
        }

        public List<DynamicLabelInfoListBean> getDynamicLabelInfoList() {
            return dynamicLabelInfoList;
        }

        /**
         * One label attached to the dynamic, as an id and a display name.
         */
        public static class DynamicLabelInfoListBean {
            private String labelId;
            private String labelName;

            public String getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }
        }

        /**
         * A video recommended under this one.
         */
        public static class RecommendInfoListBean {
            private String dynamicId;
            private String content;
            private String url;
            private String coverUrl;
            /**
             * Cover size is given as text; a ratio needs both parsed first, e.g. "720" and "1280"
             * give 0.5625.
             */
            private String coverW;
            private String coverH;
            private String time;

            public String getDynamicId() {
                return dynamicId;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public String getCoverH() {
                return coverH;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
