/*
 * Holds the data for a list of like messages: a paging string and rows, each row describing who
 * liked, what was liked and the resource behind it. Each row mixes this class's own VideoInfo and
 * CommentInfo with AudioInfo, UserInfo and ImageThing borrowed from MsgCommentsEntity. MusicBean
 * and MusicAlbumInfoEntity also appear on each row. All members are plain getters and setters with
 * no checks or copying, and an unset field is null.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

/**
 * Page object with the same shape as MsgCommentsEntity. rows is null until setRows is called.
 */
public class MsgLikeEntity {
    /**
     * Opaque string passed through unchanged.
     */
    private String pagingParam;
    private List<MsgLikeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public List<MsgLikeBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<MsgLikeBean> rows) {
        this.rows = rows;
    }

    /**
     * One like message. Unqualified CommentInfo and VideoInfo resolve to the nested classes of
     * MsgLikeEntity, not the same-named ones in MsgCommentsEntity, so swapping one for the other
     * would not compile, because the field names differ.
     */
    public static class MsgLikeBean {
        private MusicAlbumInfoEntity albumInfo;
        private MsgCommentsEntity.AudioInfo audioInfo;
        private CommentInfo commentInfo;
        /**
         * Typed as this class's VideoInfo, so the cover comes with coverUrl, coverW, coverH, time
         * and url rather than a Cover object.
         */
        private VideoInfo cover;
        private String createTime;
        /**
         * Shares its type with thumbUserInfo, and nothing here tells the two apart except the
         * field name.
         */
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private MsgCommentsEntity.ImageThing imageInfo;
        /**
         * Links held directly on the row, separately from any links inside other objects.
         */
        private List<LinkModel> links;
        private MusicBean musicInfo;
        /**
         * Plain string with no length limit or escaping applied here.
         */
        private String resContent;
        private String resId;
        private String resType;
        private String status;
        private MsgCommentsEntity.UserInfo thumbUserInfo;
        private VideoInfo videoInfo;

        public MusicAlbumInfoEntity getAlbumInfo() {
            return albumInfo;
        }

        public MsgCommentsEntity.AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public VideoInfo getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public MsgCommentsEntity.ImageThing getImageInfo() {
            return imageInfo;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public MusicBean getMusicInfo() {
            return musicInfo;
        }

        public String getResContent() {
            return resContent;
        }

        public String getResId() {
            return resId;
        }

        public String getResType() {
            return resType;
        }

        public String getStatus() {
            return status;
        }

        public MsgCommentsEntity.UserInfo getThumbUserInfo() {
            return thumbUserInfo;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setAlbumInfo(MusicAlbumInfoEntity albumInfo) {
            this.albumInfo = albumInfo;
        }

        public void setAudioInfo(MsgCommentsEntity.AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        public void setCommentInfo(CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public void setCover(VideoInfo cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public void setImageInfo(MsgCommentsEntity.ImageThing imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setMusicInfo(MusicBean musicInfo) {
            this.musicInfo = musicInfo;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbUserInfo(MsgCommentsEntity.UserInfo thumbUserInfo) {
            this.thumbUserInfo = thumbUserInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * Video resource with the cover url and size in one object. Sizes and time are strings that
     * the caller must parse.
     */
    public static class VideoInfo {
        private String coverH;
        private String coverUrl;
        private String coverW;
        /**
         * Stored as text. For example, "15" has to be converted by the caller, and nothing here
         * says which unit it is in.
         */
        private String time;
        private String url;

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
    }

    /**
     * Comment fields for a like row. Unlike MsgCommentsEntity.CommentInfo it adds fromUserInfo,
     * isThumb, replayNum and thumbNum, and it has no resId or resType.
     */
    public static class CommentInfo {
        private String commentId;
        private String content;
        private String createTime;
        private MsgCommentsEntity.UserInfo fromUserInfo;
        /**
         * Flag held as a string, not a boolean. Compare it as text, since nothing here maps it to
         * true or false.
         */
        private String isThumb;
        private String level;
        /**
         * Both replayNum and thumbNum are counts kept as strings. Integer.parseInt("12") gives 12,
         * but null or "" throws NumberFormatException.
         */
        private String replayNum;
        private String status;
        private String thumbNum;
        private MsgCommentsEntity.UserInfo toUserInfo;
        private String userId;

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public MsgCommentsEntity.UserInfo getFromUserInfo() {
            return fromUserInfo;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public String getLevel() {
            return level;
        }

        public String getReplayNum() {
            return replayNum;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public MsgCommentsEntity.UserInfo getToUserInfo() {
            return toUserInfo;
        }

        public String getUserId() {
            return userId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFromUserInfo(MsgCommentsEntity.UserInfo fromUserInfo) {
            this.fromUserInfo = fromUserInfo;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setReplayNum(String replayNum) {
            this.replayNum = replayNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setToUserInfo(MsgCommentsEntity.UserInfo toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
