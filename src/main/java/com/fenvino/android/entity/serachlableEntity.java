/*
 * Plain holders for one entry of a search result, nested as a single DynamicInfoBean that holds
 * user, video, comment and link data. Every value is stored as set and returned unchanged, with no
 * parsing or checks. createTime is the only field given a starting value, "0". The other strings,
 * nested beans and lists stay null until their setters run, so readers must null-check them. The
 * comment and link getters return the stored lists themselves, not copies.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

public class serachlableEntity {

    /**
     * Null until setDynamicInfo is called, so callers must check it before going deeper.
     */
    private DynamicInfoBean dynamicInfo;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /**
     * Counts such as collectNum, commentNum, totalCommentNum and likeNum, and flags such as
     * isCollect, isAttention, isReveal and isLike, are all strings; any numeric or true/false
     * reading is left to callers.
     */
    public static class DynamicInfoBean {

        private String dynamicId;
        private String dynamicType;
        private String isCollect;
        /**
         * Starts as "0" so getCreateTime returns "0" rather than null when the value was never
         * set; setCreateTime(null) still replaces it with null.
         */
        private String createTime = "0";
        private String collectNum;
        private String isAttention;
        private String dynamicContent;
        private String isReveal;
        private String isLike;
        private String commentNum;
        private String totalCommentNum;
        private String likeNum;
        private UserInfoBean userInfo;
        private VideoInfoBean videoInfo;
        /**
         * Both lists are kept as the references given to their setters; an empty list and a null
         * list are stored as different states.
         */
        private List<CommentBean> comment;
        private List<LinkModel> links;

        public String getCollectNum() {
            return collectNum;
        }

        /**
         * Returns the stored list reference, so adding or removing comments through it changes
         * this bean.
         */
        public List<CommentBean> getComment() {
            return comment;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getLikeNum() {
            return likeNum;
        }

        /**
         * Returns the stored list of LinkModel objects directly, or null if none was set.
         */
        public List<LinkModel> getLinks() {
            return links;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        /**
         * Overwrites the "0" default with whatever is passed, including null or text that is not a
         * number.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        /**
         * Poster details for the entry: avatar, user id, nickname and one organisation id and
         * name, all strings kept as set.
         */
        public static class UserInfoBean{
            private String headAvatar;
            private String userId;
            private String accountNickName;
            private String orgName;
            private String orgId;

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getAccountNickName() {
                return accountNickName;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getUserId() {
                return userId;
            }
        }

        /**
         * Video data for the entry. The cover height and width are strings, as are time and the
         * two URLs, so any sizing math needs the caller to parse them first.
         */
        public static class VideoInfoBean{
            private String coverH;
            private String coverUrl;
            private String coverW;
            private String time;
            private String url;

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCoverH() {
                return coverH;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One comment on the entry. It stores the comment id, text, author nickname and user id,
         * plus a resId string, all unchanged.
         */
        public static class CommentBean{
            private String commentId;
            private String content;
            private String nickName;
            private String resId;
            private String userId;

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getNickName() {
                return nickName;
            }

            public String getResId() {
                return resId;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
