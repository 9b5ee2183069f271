/*
 * Holds one page of space content: a header DynamicInfo with its own counts, a page-level
 * Interplay block, a list of SpaceBean rows and the sortValue kept alongside them. Each nested
 * type is a plain holder with paired getters and setters. Nothing validates, converts or copies
 * what it stores, so numbers and yes/no values stay as strings that callers must parse or compare.
 * Setters keep the caller's object or list reference and getters hand the same reference back, so
 * changes made through either side are shared. The hideIcon and playing booleans start false and
 * change only through their setters.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

public class SpaceEntity {
    /**
     * Kept as a string; no date format is checked or parsed here.
     */
    private String createTime;
    /**
     * Header item, held apart from rows; stays null until setDynamicInfo is called.
     */
    private DynamicInfo dynamicInfo;
    /**
     * Page-level counters. Each SpaceBean carries its own Interplay, so the two can differ, and
     * updating one does not touch the other.
     */
    private Interplay interplay;
    /**
     * Null until setRows is called, so iterating getRows() needs a null check as well as an empty
     * check.
     */
    private List<SpaceBean> rows;
    private String sortValue;//分页游标

    /**
     * Page flag, false unless setHideIcon(true) has run; it is independent of the per-row flag of
     * the same name in SpaceBean.
     */
    public boolean isHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    /**
     * Declared below its accessors but initialised when the object is built, so the default false
     * holds before any setter runs.
     */
    private boolean hideIcon = false;

    public String getCreateTime() {
        return createTime;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public Interplay getInterplay() {
        return interplay;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this entity.
     */
    public List<SpaceBean> getRows() {
        return rows;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setInterplay(Interplay interplay) {
        this.interplay = interplay;
    }

    /**
     * Keeps the given list reference; later edits the caller makes to that list show up here.
     */
    public void setRows(List<SpaceBean> rows) {
        this.rows = rows;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    /**
     * One row of the page. Several optional payloads sit side by side (albumInfo, imageInfo,
     * musicInfo, videoInfo, links), and nothing here ties them to dynamicType or requires that
     * only one is set, so any mix of them may be null.
     */
    public static class SpaceBean {
        private MusicAlbumEntity.MusicAlbumBean albumInfo;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicTitle;
        /**
         * Free string; this class defines no fixed set of values for it.
         */
        private String dynamicType;

        public boolean isHideIcon() {
            return hideIcon;
        }

        public void setHideIcon(boolean hideIcon) {
            this.hideIcon = hideIcon;
        }

        /**
         * Row-level flag, separate from SpaceEntity.hideIcon; starts false on every new row.
         */
        private boolean hideIcon = false;

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        /**
         * No initialiser, so the Java default makes it false until setPlaying(true) is called.
         */
        private boolean playing;
        private PublishImageEntity imageInfo;
        private Interplay interplay;
        /**
         * Null until setLinks; returned by reference, like rows.
         */
        private List<LinkModel> links;
        private MusicBean musicInfo;
        private String userId;
        private MsgLikeEntity.VideoInfo videoInfo;

        public MusicAlbumEntity.MusicAlbumBean getAlbumInfo() {
            return albumInfo;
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

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public PublishImageEntity getImageInfo() {
            return imageInfo;
        }

        public Interplay getInterplay() {
            return interplay;
        }

        /**
         * Same list reference that setLinks stored, or null if it was never set.
         */
        public List<LinkModel> getLinks() {
            return links;
        }

        public MusicBean getMusicInfo() {
            return musicInfo;
        }

        public String getUserId() {
            return userId;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setAlbumInfo(MusicAlbumEntity.MusicAlbumBean albumInfo) {
            this.albumInfo = albumInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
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

        public void setImageInfo(PublishImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setInterplay(Interplay interplay) {
            this.interplay = interplay;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setMusicInfo(MusicBean musicInfo) {
            this.musicInfo = musicInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * Counters and flags for one item, all held as strings. To show one more like, a caller parses
     * likeNum, e.g. "12" to 12, adds 1 to get 13, then calls setLikeNum("13"); this class does
     * none of that arithmetic.
     */
    public static class Interplay {
        private String collectNum;
        private String commentNum;
        private String isCollect;
        /**
         * String, not boolean, so any check on it is a string comparison against whatever value
         * was stored.
         */
        private String isLike;
        private String likeNum;
        private String shareNum;

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }
    }

    /**
     * Header variant that flattens the Interplay counters (collectNum, commentNum, isCollect,
     * isLike, likeNum, shareNum) into itself instead of holding an Interplay. Code reading counts
     * must therefore look here for the header but in getInterplay() for a SpaceBean. Unlike
     * SpaceBean it has no title, album, music, user or hideIcon fields.
     */
    public static class DynamicInfo {
        private String collectNum;
        private String commentNum;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicType;
        private PublishImageEntity imageInfo;
        private String isCollect;
        private String isLike;
        private String likeNum;
        private List<LinkModel> links;
        private String shareNum;
        /**
         * Same type as SpaceBean.videoInfo, so one routine can read video data from either.
         */
        private MsgLikeEntity.VideoInfo videoInfo;

        public String getCollectNum() {
            return collectNum;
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

        public PublishImageEntity getImageInfo() {
            return imageInfo;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public String getShareNum() {
            return shareNum;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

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

        public void setImageInfo(PublishImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        /**
         * Stored as given; nothing checks that the value is numeric.
         */
        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
