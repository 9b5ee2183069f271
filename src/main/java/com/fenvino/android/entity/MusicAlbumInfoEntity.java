/*
 * Carries one album's details, with counts kept as strings. It implements Parcelable, so it can
 * travel in an Intent or a Bundle. Most fields are read-only. isThumb, thumbNum and
 * totalCommentNum have setters, so like and comment totals can be changed on the object. The
 * parcel constructor and writeToParcel move all eleven strings in one fixed order, and CREATOR
 * rebuilds objects through that constructor.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music album; isThumb "1": liked by the current user.
 */
public class MusicAlbumInfoEntity implements Parcelable {
    private String albumId;
    private String albumName;
    private String singer;
    private String introduce;
    private String coverPath;
    private String musicNum;
    private String shareNum;
    private String resType;
    private String isThumb;
    private String thumbNum;
    private String totalCommentNum;

    /**
     * Public no-argument constructor for an empty object; every field starts null.
     */
    public MusicAlbumInfoEntity() {
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSinger() {
        return singer;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getResType() {
        return resType;
    }

    public String getIsThumb() {
        return isThumb;
    }

    /**
     * isThumb and thumbNum are separate strings, so a like toggle has to update both, e.g. isThumb
     * to "1" and thumbNum from "9" to "10".
     */
    public void setIsThumb(String isThumb) {
        this.isThumb = isThumb;
    }

    public String getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so swapping two reads, such as singer and introduce, would put each value into the other
     * field without any error.
     */
    protected MusicAlbumInfoEntity(Parcel in) {
        albumId = in.readString();
        albumName = in.readString();
        singer = in.readString();
        introduce = in.readString();
        coverPath = in.readString();
        musicNum = in.readString();
        shareNum = in.readString();
        resType = in.readString();
        isThumb = in.readString();
        thumbNum = in.readString();
        totalCommentNum = in.readString();
    }

    /**
     * Writes the eleven strings in the same order the parcel constructor reads them; a new field
     * must be added to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(singer);
        dest.writeString(introduce);
        dest.writeString(coverPath);
        dest.writeString(musicNum);
        dest.writeString(shareNum);
        dest.writeString(resType);
        dest.writeString(isThumb);
        dest.writeString(thumbNum);
        dest.writeString(totalCommentNum);
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<MusicAlbumInfoEntity> CREATOR = new Creator<MusicAlbumInfoEntity>() {
        @Override
        public MusicAlbumInfoEntity createFromParcel(Parcel in) {
            return new MusicAlbumInfoEntity(in);
        }

        @Override
        public MusicAlbumInfoEntity[] newArray(int size) {
            return new MusicAlbumInfoEntity[size];
        }
    };
}
