/*
 * Carries everything the share dialog needs about the item being shared, and passes between
 * Android components as a Parcelable. Callers build it with the empty constructor and setters.
 * writeToParcel flattens all 22 String fields in a fixed order, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which reads them back in that same order. Every value,
 * including counts, sizes and the shareType code, is a String, so parsing is left to readers.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the share dialog shares. shareType picks the menu and the card: 0 image, 1 video, 2 competition,
 * 4 tribe image, 5 image detail, 6 song, 7 news, 8 tribe, 9 album, 10 channel, 11 web page, 12 school space.
 */
public class ShareIntentEntity implements Parcelable {
    /**
     * Held as text such as "1", not as an int, so comparisons must be string comparisons; nothing
     * here checks it against the listed codes.
     */
    private String shareType;
    private String dynamicId;
    private String dynamicType;
    private String channelId;
    private String title;
    private String desc;
    /**
     * likeNum, commentNum and lookNum are display counts kept as Strings, and they stay null if a
     * caller never sets them.
     */
    private String likeNum;
    private String commentNum;
    private String lookNum;
    private String coverUrl;
    private String resUrl;
    private String time;
    /**
     * Width and height are Strings too, so a reader that needs an aspect ratio must parse both;
     * for example, "1080" and "1920" give 0.5625.
     */
    private String width;
    private String height;
    private String nikeName;
    private String dynamicUserId;
    private String firstUserId;
    private String avatarUrl;
    private String orgName;
    private String forwardSite;
    private String imageNum;
    private String startShareId;

    /**
     * Needed alongside the Parcel constructor, because declaring any constructor removes the
     * implicit no-arg one; all fields start null.
     */
    public ShareIntentEntity() {
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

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

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public String getFirstUserId() {
        return firstUserId;
    }

    public void setFirstUserId(String firstUserId) {
        this.firstUserId = firstUserId;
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

    public String getForwardSite() {
        return forwardSite;
    }

    public void setForwardSite(String forwardSite) {
        this.forwardSite = forwardSite;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getStartShareId() {
        return startShareId;
    }

    public void setStartShareId(String startShareId) {
        this.startShareId = startShareId;
    }

    /**
     * Reads the 22 Strings in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so adding, removing or reordering a field in one method but not the other
     * shifts every later value into the wrong field.
     */
    protected ShareIntentEntity(Parcel in) {
        shareType = in.readString();
        dynamicId = in.readString();
        dynamicType = in.readString();
        channelId = in.readString();
        title = in.readString();
        desc = in.readString();
        likeNum = in.readString();
        commentNum = in.readString();
        lookNum = in.readString();
        coverUrl = in.readString();
        resUrl = in.readString();
        time = in.readString();
        width = in.readString();
        height = in.readString();
        nikeName = in.readString();
        dynamicUserId = in.readString();
        firstUserId = in.readString();
        avatarUrl = in.readString();
        orgName = in.readString();
        forwardSite = in.readString();
        imageNum = in.readString();
        startShareId = in.readString();
    }

    /**
     * This write order is the contract the Parcel constructor reads back; a null String is written
     * as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareType);
        dest.writeString(dynamicId);
        dest.writeString(dynamicType);
        dest.writeString(channelId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(likeNum);
        dest.writeString(commentNum);
        dest.writeString(lookNum);
        dest.writeString(coverUrl);
        dest.writeString(resUrl);
        dest.writeString(time);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(nikeName);
        dest.writeString(dynamicUserId);
        dest.writeString(firstUserId);
        dest.writeString(avatarUrl);
        dest.writeString(orgName);
        dest.writeString(forwardSite);
        dest.writeString(imageNum);
        dest.writeString(startShareId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unmarshalling, so it
     * must keep that name and type.
     */
    public static final Creator<ShareIntentEntity> CREATOR = new Creator<ShareIntentEntity>() {
        @Override
        public ShareIntentEntity createFromParcel(Parcel in) {
            return new ShareIntentEntity(in);
        }

        @Override
        public ShareIntentEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new ShareIntentEntity[size];
        }
    };
}
