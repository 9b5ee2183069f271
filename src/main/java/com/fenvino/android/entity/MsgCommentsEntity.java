/*
 * Holds the data for a list of comment messages: a paging string and rows, where each row carries
 * the comment, an optional replied-to comment and the resource it belongs to (audio, video,
 * images, a dynamic post, music or an album). Every nested class is a plain holder, and no getter
 * or setter checks, converts or copies anything. An unset field is null. Getters return the stored
 * reference, so a list read from a getter and then changed shows the change to every other holder
 * of it. MsgLikeEntity reuses UserInfo, AudioInfo and ImageThing from here.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.goldze.android.entity.LinkModel;

/**
 * Outer page object. Nothing in this class reads pagingParam or rows; callers must check rows for
 * null before iterating, because it stays null until setRows is called.
 */
public class MsgCommentsEntity {
    /**
     * Kept as an opaque string and returned unchanged, so no format is assumed or checked here.
     */
    private String pagingParam;
    /**
     * One entry per comment message. It is null, not empty, if never set.
     */
    private List<MsgCommentsBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's rows.
     */
    public List<MsgCommentsBean> getRows() {
        return rows;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<MsgCommentsBean> rows) {
        this.rows = rows;
    }

    /**
     * One comment message together with the content it belongs to. Any of the resource fields may
     * be null, because nothing here requires them to be filled. Only a caller that reads resType
     * chooses which of them to use.
     */
    public static class MsgCommentsBean {
        private AudioInfo audioInfo;
        private CommentInfo commentInfo;
        private Cover cover;
        private DynamicInfo dynamicInfo;
        /**
         * Wraps a second image list (ImageThing.imgList), which is separate from the imgList field
         * below. Setting one never updates the other, so a caller must read whichever the data
         * filled.
         */
        private ImageThing imageInfo;
        /**
         * Direct image list, independent of imageInfo.getImgList().
         */
        private List<ImageInfo> imgList;
        private MusicBean musicInfo;
        private MusicAlbumInfoEntity albumInfo;
        /**
         * Same CommentInfo type as commentInfo, so it holds the same fields. Which of the two is
         * the reply is not enforced here.
         */
        private CommentInfo replayCommentInfo;
        /**
         * Plain string. No branch here selects a resource field from it.
         */
        private String resType;
        private VideoInfo videoInfo;

        public AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public Cover getCover() {
            return cover;
        }

        public DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public ImageThing getImageInfo() {
            return imageInfo;
        }

        /**
         * Returns the direct list, not the one inside imageInfo.
         */
        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public MusicBean getMusicInfo() {
            return musicInfo;
        }

        public CommentInfo getReplayCommentInfo() {
            return replayCommentInfo;
        }

        public String getResType() {
            return resType;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public MusicAlbumInfoEntity getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(MusicAlbumInfoEntity albumInfo) {
            this.albumInfo = albumInfo;
        }

        public void setAudioInfo(AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        public void setCommentInfo(CommentInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public void setDynamicInfo(DynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public void setImageInfo(ImageThing imageInfo) {
            this.imageInfo = imageInfo;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }

        public void setMusicInfo(MusicBean musicInfo) {
            this.musicInfo = musicInfo;
        }

        public void setReplayCommentInfo(CommentInfo replayCommentInfo) {
            this.replayCommentInfo = replayCommentInfo;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * User summary shared across entities: MsgLikeEntity uses it for its like, dynamic and comment
     * users. NewsDetailEntity and NewsHomeEntity use MeInfoEntity.UserInfo instead, which is a
     * different type.
     */
    public static class UserInfo {
        private String accountNickname;
        /**
         * Typed as IdentityEntity from the same package, and held by reference.
         */
        private IdentityEntity capacityInfo;
        private String headAvatar;
        private String userId;

        public String getAccountNickname() {
            return accountNickname;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Video resource for a comment row. It differs from MsgLikeEntity.VideoInfo, which uses
     * coverUrl, coverW and coverH instead of these names.
     */
    public static class VideoInfo {
        private String coverPath;
        /**
         * Width and height are strings, so a caller must convert them. Integer.parseInt("720")
         * gives 720, while null, "" or "720.5" throws NumberFormatException.
         */
        private String imgHeight;
        private String imgWidth;
        private String path;

        public String getCoverPath() {
            return coverPath;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getPath() {
            return path;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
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

    /**
     * Wrapper around a single image list. It is used as imageInfo both here and in
     * MsgLikeEntity.MsgLikeBean.
     */
    public static class ImageThing {
        private List<ImageInfo> imgList;

        public List<ImageInfo> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImageInfo> imgList) {
            this.imgList = imgList;
        }
    }

    /**
     * A comment with its author and target. userId is a bare string while userInfo and toUserInfo
     * are objects, and nothing keeps userId equal to userInfo.getUserId().
     */
    public static class CommentInfo {
        private String commentId;
        private String content;
        private String createTime;
        /**
         * Kept as a string; nothing here compares or converts it.
         */
        private String level;
        /**
         * The replayCommentId and replayContent strings sit beside the separate replayCommentInfo
         * object on the row, and no code here links the two.
         */
        private String replayCommentId;
        private String replayContent;
        private String resId;
        private String resType;
        /**
         * Free-form status string. No value is checked or mapped.
         */
        private String status;
        private UserInfo toUserInfo;
        private String userId;
        private UserInfo userInfo;

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLevel() {
            return level;
        }

        public String getReplayCommentId() {
            return replayCommentId;
        }

        public String getReplayContent() {
            return replayContent;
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

        public UserInfo getToUserInfo() {
            return toUserInfo;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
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

        public void setLevel(String level) {
            this.level = level;
        }

        public void setReplayCommentId(String replayCommentId) {
            this.replayCommentId = replayCommentId;
        }

        public void setReplayContent(String replayContent) {
            this.replayContent = replayContent;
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

        public void setToUserInfo(UserInfo toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * The dynamic post a comment belongs to. links is a list of LinkModel from the me.goldze
     * package, held by reference.
     */
    public static class DynamicInfo {
        private String accountNickname;
        private String content;
        private String dynamicId;
        private String dynamicType;
        /**
         * Stays null until set; read it only after a null check.
         */
        private List<LinkModel> links;
        private String songName;
        private String status;
        private String userId;

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getContent() {
            return content;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public String getSongName() {
            return songName;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Audio resource. Its cover size uses imgHeight and imgWidth strings, like
     * MsgCommentsEntity.VideoInfo, and must be parsed by the caller.
     */
    public static class AudioInfo {
        private String audioName;
        private String audioPath;
        private String coverPath;
        private String imgHeight;
        private String imgWidth;
        /**
         * Lyrics are held as one string. Nothing here splits or times them.
         */
        private String lyrics;

        public String getAudioName() {
            return audioName;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getImgHeight() {
            return imgHeight;
        }

        public String getImgWidth() {
            return imgWidth;
        }

        public String getLyrics() {
            return lyrics;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public void setImgWidth(String imgWidth) {
            this.imgWidth = imgWidth;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }
    }

    /**
     * Cover image using the names coverW and coverH, whereas ImageInfo uses imgW and imgH. Callers
     * that handle both must map the names themselves.
     */
    public static class Cover {
        private String coverH;
        private String coverPath;
        private String coverW;

        public String getCoverH() {
            return coverH;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getCoverW() {
            return coverW;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }
    }

    /**
     * One image with its own size strings. The list that holds it may come from either imgList or
     * ImageThing.
     */
    public static class ImageInfo {
        private String imgH;
        private String imgW;
        private String url;

        public String getImgH() {
            return imgH;
        }

        public String getImgW() {
            return imgW;
        }

        public String getUrl() {
            return url;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        /**
         * Stores the url as given, without trimming or validation.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
