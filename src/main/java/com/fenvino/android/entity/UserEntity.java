/*
 * Describes a user offered for picking, with a selection flag, and can be passed between Android
 * components as a Parcelable. Gson fills accountNickName from either the accountNickName or the
 * accountNickname JSON key. The two getter and setter pairs both read and write that one field.
 * The parcel carries six Strings and one byte for the flag. capacityInfo is not written, so it is
 * null in a rebuilt copy.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user to pick (share, @-mention).
 */
public class UserEntity implements Parcelable {
    private String userId;
    private String headAvatar;
    private String orgName;
    /**
     * Kept exactly as given; nothing here derives it from the nickname or id, so it stays null
     * until set.
     */
    private String fuzzySearchKey;
    /**
     * False until set; the parcel stores it as a byte, 1 for true and 0 for false.
     */
    private boolean ischeck;
    private IdentityEntity capacityInfo;
    private String sFanCount;
    /**
     * With alternate, Gson accepts either key spelling when reading; if both keys appear in one
     * object, the one read last wins. Output always uses accountNickName.
     */
    @SerializedName(value = "accountNickName", alternate = {"accountNickname"})
    private String accountNickName;

    public UserEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFuzzySearchKey() {
        return fuzzySearchKey;
    }

    public void setFuzzySearchKey(String fuzzySearchKey) {
        this.fuzzySearchKey = fuzzySearchKey;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    /** The same name as getAccountNickName, under the spelling some callers use. */
    public String getAccountNickname() {
        return accountNickName;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickName = accountNickname;
    }

    public void setsFanCount(String sFanCount) {
        this.sFanCount = sFanCount;
    }

    /**
     * Reads the fields in the order writeToParcel writes them and turns the byte back into a
     * boolean, where any nonzero value is true; capacityInfo is not read, so it stays null in the
     * rebuilt copy.
     */
    protected UserEntity(Parcel in) {
        userId = in.readString();
        headAvatar = in.readString();
        orgName = in.readString();
        fuzzySearchKey = in.readString();
        ischeck = in.readByte() != 0;
        sFanCount = in.readString();
        accountNickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(headAvatar);
        dest.writeString(orgName);
        dest.writeString(fuzzySearchKey);
        dest.writeByte((byte) (ischeck ? 1 : 0));
        dest.writeString(sFanCount);
        dest.writeString(accountNickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
