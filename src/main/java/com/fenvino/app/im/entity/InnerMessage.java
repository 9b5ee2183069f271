/*
 * Describes the JSON shape of an IM message body. The type code string decides which nested class,
 * if any, fills the generic body, and extension optionally lists the emoji of a text. Every nested
 * class is a bean of String fields, so sizes, counts and durations travel as text, and the reader
 * must parse them. All classes implement Serializable, so a whole message can pass through Java
 * serialization as long as T is serializable too.
 */
package com.fenvino.app.im.entity;

import java.io.Serializable;
import java.util.List;

import me.goldze.android.widget.textspanlib.model.EmojiModel;

/**
 * The body of every IM message, sent as JSON inside the text wrapper (MessageHelper.createSendText):
 * type is the message type code ("0" text, "2" image, "14" video, "16" sticker, the share types …),
 * body the text or one of the nested classes below, extension the emoji of a text.
 */
public class InnerMessage<T> implements Serializable {

    /**
     * The type code is text, so compare it with equals, for example "2".equals(type) for an image,
     * and not with ==.
     */
    private String type;
    /**
     * The payload is a String for text or one of the nested classes. Because T is erased at
     * runtime, code that deserializes a message must be given the concrete parameterized type to
     * rebuild the right class.
     */
    private T body;
    /**
     * Stays null unless set, so readers must check it before use on any message type.
     */
    private Extension extension;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    /** The extension of a text message: the emoji that appear in it. */
    public static class Extension implements Serializable {
        /**
         * The list is stored and returned as the same reference, and null or empty both mean the
         * text carries no emoji info.
         */
        private List<EmojiModel> emoteInfos;

        public List<EmojiModel> getEmoteInfos() {
            return emoteInfos;
        }

        public void setEmoteInfos(List<EmojiModel> emoteInfos) {
            this.emoteInfos = emoteInfos;
        }
    }

    /** Type 2, an image: its size, the scaled size it was sent at, the uploaded url and the local file. */
    public static class Picture implements Serializable {
        /**
         * The original pixel size as text, for example "1080" by "1920". Parse it before doing any
         * arithmetic.
         */
        private String width;
        private String height;
        /**
         * Paired with width and height, these give the scaling: 1080 by 1920 sent at 540 by 960
         * keeps the same 9:16 shape at half size.
         */
        private String scaleWidth;
        private String scaleHeight;
        /**
         * The remote url and the local file are separate fields, so one can be filled without the
         * other.
         */
        private String imgUrl;
        private String localPath;

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getScaleWidth() {
            return scaleWidth;
        }

        public void setScaleWidth(String scaleWidth) {
            this.scaleWidth = scaleWidth;
        }

        public String getScaleHeight() {
            return scaleHeight;
        }

        public void setScaleHeight(String scaleHeight) {
            this.scaleHeight = scaleHeight;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /** Type 14, a video: its size, cover and video urls, length in seconds and the local files. */
    public static class Video implements Serializable {
        private String width;
        private String height;
        /**
         * The cover image url is kept apart from videoUrl, so a preview can load without fetching
         * the video.
         */
        private String imgUrl;
        private String videoUrl;
        /**
         * The length in seconds as text, for example "75" for a clip shown as 1:15. Parse it
         * before formatting.
         */
        private String time;
        /**
         * The local copies of the cover and the video are filled independently of the two urls.
         */
        private String localImgPath;
        private String localVideoPath;

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLocalImgPath() {
            return localImgPath;
        }

        public void setLocalImgPath(String localImgPath) {
            this.localImgPath = localImgPath;
        }

        public String getLocalVideoPath() {
            return localVideoPath;
        }

        public void setLocalVideoPath(String localVideoPath) {
            this.localVideoPath = localVideoPath;
        }
    }

    /** Type 16, a sticker: its id, name, description, kind ("1" animated), pack and the static and animated images. */
    public static class Face implements Serializable {
        /**
         * The sticker's own id, distinct from memeId, which holds its pack.
         */
        private String emojiId;
        private String iconName;
        private String iconDesc;
        /**
         * Kept as text, so a check for animated must compare against the string "1".
         */
        private String emojiType;
        private String memeId;
        /**
         * A name-based JSON mapping uses these field names as keys, so renaming any field here
         * changes the message format.
         */
        private String staticIcon;
        /**
         * The size of the static image as text, in the same encoding as the animated size below.
         */
        private String staticWidth;
        private String staticHight;
        /**
         * The animated counterpart of the three static fields, with its size also stored as text.
         */
        private String dynamicIcon;
        private String dynamicWidth;
        private String dynamicHight;

        public String getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIconDesc() {
            return iconDesc;
        }

        public void setIconDesc(String iconDesc) {
            this.iconDesc = iconDesc;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getStaticIcon() {
            return staticIcon;
        }

        public void setStaticIcon(String staticIcon) {
            this.staticIcon = staticIcon;
        }

        public String getStaticWidth() {
            return staticWidth;
        }

        public void setStaticWidth(String staticWidth) {
            this.staticWidth = staticWidth;
        }

        public String getStaticHight() {
            return staticHight;
        }

        public void setStaticHight(String staticHight) {
            this.staticHight = staticHight;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        public String getDynamicWidth() {
            return dynamicWidth;
        }

        public void setDynamicWidth(String dynamicWidth) {
            this.dynamicWidth = dynamicWidth;
        }

        public String getDynamicHight() {
            return dynamicHight;
        }

        public void setDynamicHight(String dynamicHight) {
            this.dynamicHight = dynamicHight;
        }
    }

    /** Type 1, a shared video post. */
    public static class VideoShare implements Serializable {
        /**
         * The text of the shared post, followed by its cover url and the poster's avatar url.
         */
        private String content;
        private String coverUrl;
        private String avatarUrl;
        /**
         * The organization name and the nickname are separate fields, so both can be present at
         * once.
         */
        private String orgName;
        private String nickName;
        /**
         * The counts are text, for example "1200", so they display without parsing, but sorting or
         * summing them needs a parse first.
         */
        private String likeNum;
        private String commentNum;
        /**
         * A time kept as text, with no format enforced by this class.
         */
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /** Type 7, a shared picture post. */
    public static class ImageShare implements Serializable {
        /**
         * The same fields as VideoShare except pictureNum in place of time, so a parser must pick
         * the class from the type code.
         */
        private String content;
        private String coverUrl;
        private String avatarUrl;
        private String orgName;
        private String nickName;
        private String likeNum;
        private String commentNum;
        /**
         * The picture count as text, for example "9"; only the single coverUrl image travels with
         * the share.
         */
        private String pictureNum;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getPictureNum() {
            return pictureNum;
        }

        public void setPictureNum(String pictureNum) {
            this.pictureNum = pictureNum;
        }
    }

    /** Type 5, a shared news article. */
    public static class NewsShare implements Serializable {
        /**
         * Unlike the post shares, a news share carries a title rather than content.
         */
        private String title;
        private String coverUrl;
        private String avatarUrl;
        private String nickName;
        /**
         * A count stored as text, like the other share numbers.
         */
        private String num;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /** Type 6, a shared song. */
    public static class MusicShare implements Serializable {
        /**
         * This class has getters only, so code outside it can fill these fields only through
         * reflection or deserialization.
         */
        private String songName;
        private String dynamicId;
        private String musicPath;
        private String singerName;
        private String coverPath;

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getMusicPath() {
            return musicPath;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }

    /** Type 10, a shared tribe. */
    public static class TribeShare implements Serializable {
        /**
         * Enough to show a tribe card without loading the tribe: its id, name, picture, labels and
         * member count.
         */
        private String tribeId;
        private String tribeName;
        private String tribePic;
        /**
         * All labels arrive in one string, and nothing in this class splits it.
         */
        private String labels;
        /**
         * The member count as text, for example "56".
         */
        private String memberNum;

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getTribePic() {
            return tribePic;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }
    }

    /** Type 15, a shared web page and the platform that shared it. */
    public static class WebShare implements Serializable {
        /**
         * The title, desc and imgUrl only describe the page; shareLink is the page itself.
         */
        private String title;
        private String desc;
        private String imgUrl;
        private String shareLink;
        /**
         * A nested object, so it serializes as an inner object holding platformName and avatarImg.
         * It stays null unless set.
         */
        private PlatformWeb platform;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public PlatformWeb getPlatform() {
            return platform;
        }

        public void setPlatform(PlatformWeb platform) {
            this.platform = platform;
        }
    }

    /** The platform a web page comes from. */
    public static class PlatformWeb implements Serializable {
        /**
         * The name and avatar shown as the source of a shared page.
         */
        private String platformName;
        private String avatarImg;

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }
    }

    /** Type 8, a shared competition. */
    public static class CompetitionShare implements Serializable {
        /**
         * Only the id and the name travel with the message.
         */
        private String competitionId;
        private String competitionName;

        public String getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(String competitionId) {
            this.competitionId = competitionId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }
    }

    /** Type 12, a shared music album. */
    public static class AlbumShare implements Serializable {
        /**
         * The name is the only field, so an album share carries no id.
         */
        private String albumName;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }
    }

    /** Type 13, a shared music rank. */
    public static class RankShare implements Serializable {
        /**
         * Three separate ids travel with the rank's name; none is derived from another.
         */
        private String rankId;
        private String journalId;
        private String shareId;
        private String rankName;

        public String getRankId() {
            return rankId;
        }

        public void setRankId(String rankId) {
            this.rankId = rankId;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }
    }

    /** Type 11, a notice about a group: type "1" with option "3" locks the group, "4" unlocks it. */
    public static class NotifyEntity implements Serializable {
        /**
         * The readable text of the notice, kept apart from the type and option codes.
         */
        private String content;
        /**
         * Both type and option are strings, so a lock check reads "1".equals(type) &&
         * "3".equals(option).
         */
        private String type;
        private String option;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }
}
