/*
 * Plain data holders for a music entry and its nested records, filled through setters and read
 * back through getters with no checks or conversion. YCMusic keeps the entry's identifiers,
 * counters, flags and ranking text as strings, and points to three nested holders: EduInfo for
 * organisation ids and names, UserInfo for the poster, and MusicInfo for the audio itself. Only
 * MusicInfo implements Parcelable. Its writeToParcel and Parcel constructor must handle the same
 * fields in the same order so that a copy can be rebuilt. The outer YCMusic and MusicInfo each
 * keep their own isPlay flag, and changing one never changes the other.
 */
package com.fenvino.android.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts as null, or false for isPlay, and keeps whatever value its setter last
 * received, including null.
 */
public class YCMusic {

    private String dynamicId;
    private String dynamicType;
    /**
     * Counts such as comment, vote, collect and like numbers are kept as strings exactly as set;
     * nothing in this class parses them, so callers must convert and handle null or non-numeric
     * text themselves.
     */
    private String totalCommentNum;
    /**
     * The isCollect and isLike flags are strings rather than booleans, so their meaning depends on
     * the values callers put in and compare against.
     */
    private String isCollect;
    private String isLike;
    private String countVote;
    private String collectNum;
    private String likeNum;
    private String publishTime;
    private String status;
    private String resType;
    private String voteFlag;
    private String message;
    private String songName;
    private String singer;
    private String resId;
    /**
     * The rank image, rank and rank change are all plain strings; nothing here ties them together
     * or checks them.
     */
    private String rankImage;
    private String rank;
    private String rankChange;
    private String musicInstrumentName;
    /**
     * The three nested holders stay null until their setters are called, so callers must
     * null-check them before reading their fields.
     */
    private EduInfo eduInfo;
    private UserInfo userInfo;
    private MusicInfo audioInfo;
    /**
     * This flag belongs to the entry alone and is separate from MusicInfo's own isPlay, so callers
     * that track playback must update both if both are read.
     */
    private boolean isPlay;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getCountVote() {
        return countVote;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getStatus() {
        return status;
    }

    public String getResType() {
        return resType;
    }

    public String getVoteFlag() {
        return voteFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setCountVote(String countVote) {
        this.countVote = countVote;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setVoteFlag(String voteFlag) {
        this.voteFlag = voteFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored MusicInfo reference itself, so setters called on the result change what
     * this YCMusic holds.
     */
    public MusicInfo getAudioInfo() {
        return audioInfo;
    }

    /**
     * Stores the given reference without copying it, so the caller and this object share one
     * MusicInfo.
     */
    public void setAudioInfo(MusicInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getRankImage() {
        return rankImage;
    }

    public void setRankImage(String rankImage) {
        this.rankImage = rankImage;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getMusicInstrumentName() {
        return musicInstrumentName;
    }

    public void setMusicInstrumentName(String musicInstrumentName) {
        this.musicInstrumentName = musicInstrumentName;
    }

    public EduInfo getEduInfo() {
        return eduInfo;
    }

    public void setEduInfo(EduInfo eduInfo) {
        this.eduInfo = eduInfo;
    }

    /**
     * Boolean getter named isPlay, paired with setPlay below; it reports only this object's flag,
     * not the audio's.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Holds two levels of organisation data, each as an id and name string pair, stored exactly as
     * set.
     */
    public static class EduInfo{
        private String firstOrgId;
        private String firstOrgName;
        private String secoondOrgId;
        private String secoondOrgName;

        public String getFirstOrgId() {
            return firstOrgId;
        }

        public String getFirstOrgName() {
            return firstOrgName;
        }

        public String getSecoondOrgId() {
            return secoondOrgId;
        }

        public String getSecoondOrgName() {
            return secoondOrgName;
        }

        public void setFirstOrgId(String firstOrgId) {
            this.firstOrgId = firstOrgId;
        }

        public void setFirstOrgName(String firstOrgName) {
            this.firstOrgName = firstOrgName;
        }

        public void setSecoondOrgId(String secoondOrgId) {
            this.secoondOrgId = secoondOrgId;
        }

        public void setSecoondOrgName(String secoondOrgName) {
            this.secoondOrgName = secoondOrgName;
        }
    }

    /**
     * Holds the poster's user id and two nickname fields. Each getter returns only its own field,
     * and nothing here copies a value from one nickname field to the other.
     */
    public static class UserInfo{
        private String accountNickName;
        private String accountNickname;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Describes the audio track and implements Android's Parcelable, so instances can be flattened
     * into a Parcel and rebuilt through CREATOR.
     */
    public static class MusicInfo implements Parcelable {
        private String type;
        private String audioId;
        private String audioName;
        private String audioPath;
        private String author;
        private String authorId;
        /**
         * Size, duration and image dimensions are strings as given; no unit or numeric form is
         * enforced here.
         */
        private String size;
        private String duration;
        private String coverPath;
        private String imgHeight;
        private String imgWidth;
        private String typeIdent;
        private String lyrics;
        private String lyricFile;
        private String school;
        private String dynamicId;
        private String dynamicType;
        /**
         * Stays 0 until setUpdateTime is called; it survives parceling as a long.
         */
        private long updateTime;
        /**
         * Independent of YCMusic's own isPlay; it is written to the parcel as one byte.
         */
        private boolean isPlay;
        /**
         * Public and never written to the parcel, so a MusicInfo rebuilt from a Parcel always has
         * a null cover even if the original held a Bitmap.
         */
        public Bitmap cover;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is declared explicitly; it leaves every field at its default.
         */
        public MusicInfo() {
        }

        public String getType() {
            return type;
        }

        public String getAudioId() {
            return audioId;
        }

        public String getAudioName() {
            return audioName;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getAuthor() {
            return author;
        }

        public String getSize() {
            return size;
        }

        public String getDuration() {
            return duration;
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

        public String getTypeIdent() {
            return typeIdent;
        }

        public String getLyrics() {
            return lyrics;
        }

        public String getLyricFile() {
            return lyricFile;
        }

        public String getSchool() {
            return school;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getAuthorId() {
            return authorId;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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

        public void setTypeIdent(String typeIdent) {
            this.typeIdent = typeIdent;
        }

        public void setLyrics(String lyrics) {
            this.lyrics = lyrics;
        }

        public void setLyricFile(String lyricFile) {
            this.lyricFile = lyricFile;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        /**
         * Android looks up this static field by the name CREATOR to unmarshal a MusicInfo.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates a
         * null-filled array of the requested length.
         */
        public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
            @Override
            public MusicInfo createFromParcel(Parcel in) {
                return new MusicInfo(in);
            }

            @Override
            public MusicInfo[] newArray(int size) {
                return new MusicInfo[size];
            }
        };

        /**
         * Returning 0 reports that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Writes seventeen strings, then a byte for isPlay, then the long updateTime. The Parcel
         * constructor reads in this exact sequence, so any field added, removed or reordered here
         * must be changed there too, or later values will be read into the wrong fields. The flags
         * argument is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(type);
            parcel.writeString(audioId);
            parcel.writeString(audioName);
            parcel.writeString(audioPath);
            parcel.writeString(size);
            parcel.writeString(duration);
            parcel.writeString(coverPath);
            parcel.writeString(imgHeight);
            parcel.writeString(imgWidth);
            parcel.writeString(lyrics);
            parcel.writeString(lyricFile);
            parcel.writeString(dynamicId);
            parcel.writeString(dynamicType);
            parcel.writeString(school);
            parcel.writeString(author);
            parcel.writeString(authorId);
            parcel.writeString(typeIdent);
            // A Parcel has no single boolean write used here, so true is stored as 1 and false as
            // 0.
            parcel.writeByte((byte) (isPlay ? 1 : 0));
            parcel.writeLong(updateTime);

        }

        /**
         * Reads values back in the same order writeToParcel wrote them; for example, the
         * fourteenth string is school and the fifteenth is author in both methods. The cover field
         * is not read, so it stays null.
         */
        protected MusicInfo(Parcel in) {
            type = in.readString();
            audioId = in.readString();
            audioName = in.readString();
            audioPath = in.readString();
            size = in.readString();
            duration = in.readString();
            coverPath = in.readString();
            imgHeight = in.readString();
            imgWidth = in.readString();
            lyrics = in.readString();
            lyricFile = in.readString();
            dynamicId = in.readString();
            dynamicType = in.readString();
            school = in.readString();
            author = in.readString();
            authorId = in.readString();
            typeIdent = in.readString();
            // Any non-zero byte becomes true, so the 1 written for true and the 0 written for
            // false both come back unchanged.
            isPlay = in.readByte() != 0;
            updateTime = in.readLong();
        }
    }
}
