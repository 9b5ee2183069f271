/*
 * Holds the details of one news item: counters, per-user flags, labels, a cover with its size, a
 * path, a title and the author as a MeInfoEntity.UserInfo. Every member only stores or returns a
 * value, and reference fields stay null until set. Counts and flags are strings, so any arithmetic
 * or true/false check belongs to the caller. A caller that increments likeNum, for example, must
 * parse it, add one and set the string back.
 */
package com.fenvino.android.entity;

import java.util.List;

public class NewsDetailEntity {
    /**
     * Each counter (browse, collect, comment, like, share) is a string. Integer.parseInt("0")
     * gives 0, while null or "" throws NumberFormatException.
     */
    private String browseNum;
    private String collectNum;
    private String commentNum;
    private Cover cover;
    /**
     * Flags stored as strings. No value is defined or checked here, so callers compare the text.
     */
    private String isAttention;
    private String isCollect;
    private String isLike;
    private String isReveal;
    /**
     * Returned and stored by reference. It may be null rather than empty.
     */
    private List<String> labels;
    private String likeNum;
    private String path;
    private String shareNum;
    private String title;
    /**
     * Uses MeInfoEntity.UserInfo, not MsgCommentsEntity.UserInfo, so the two user types cannot be
     * passed in place of each other.
     */
    private MeInfoEntity.UserInfo userInfo;

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public Cover getCover() {
        return cover;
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

    public List<String> getLabels() {
        return labels;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getPath() {
        return path;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getTitle() {
        return title;
    }

    public MeInfoEntity.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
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

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserInfo(MeInfoEntity.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Cover image for the news detail, with the same imgHeight, imgWidth and path string fields as
     * elsewhere. It is a separate class from MsgCommentsEntity.Cover, which uses coverH and
     * coverW.
     */
    public static class Cover {
        private String imgHeight;
        private String imgWidth;
        private String path;

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getPath() {
            return path;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
