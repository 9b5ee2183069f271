/*
 * Holds profile data in plain holder classes: counters in InterplaInfo, identity in UserInfo,
 * organisation details in ShcoolInfo, and a two-level list of dynamic types. The top-level object
 * carries its own interplayInfo and userInfo plus two MeInfoData groups, school and user, and each
 * group can carry another set of the same pieces, so a caller must pick which copy it reads. Every
 * class only stores and returns references, with no validation or conversion. SonList is the only
 * Parcelable type, so a chosen sub-type can be passed on its own through a Parcel.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * type and status are free-form strings. Nothing here checks them or chooses between school and
 * user based on them.
 */
public class MeInfoEntity {

    private InterplaInfo interplayInfo;
    private UserInfo userInfo;
    private String type;
    private String status;
    private MeInfoData school;
    private MeInfoData user;


    public InterplaInfo getInterplayInfo() {
        return interplayInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public MeInfoData getSchool() {
        return school;
    }

    public MeInfoData getUser() {
        return user;
    }

    public void setInterplayInfo(InterplaInfo interplayInfo) {
        this.interplayInfo = interplayInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSchool(MeInfoData school) {
        this.school = school;
    }

    public void setUser(MeInfoData user) {
        this.user = user;
    }

    /**
     * Group used for both school and user. orgInfo and dynamicTypeList exist only at this level,
     * not on MeInfoEntity itself, and each field stays null until its setter runs.
     */
    public static class MeInfoData {
        private InterplaInfo interplayInfo;
        private UserInfo userInfo;
        private ShcoolInfo orgInfo;
        private List<DynamicType> dynamicTypeList;

        public InterplaInfo getInterplayInfo() {
            return interplayInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public ShcoolInfo getOrgInfo() {
            return orgInfo;
        }

        public List<DynamicType> getDynamicTypeList() {
            return dynamicTypeList;
        }

        public void setInterplayInfo(InterplaInfo interplayInfo) {
            this.interplayInfo = interplayInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setOrgInfo(ShcoolInfo orgInfo) {
            this.orgInfo = orgInfo;
        }

        public void setDynamicTypeList(List<DynamicType> dynamicTypeList) {
            this.dynamicTypeList = dynamicTypeList;
        }
    }

    /**
     * Organisation details. countNum is a count stored as a string, so it is not zero by default
     * and needs parsing before any arithmetic.
     */
    public static class ShcoolInfo {
        private String countNum;
        private String orgDesc;
        private String orgId;
        private String orgLogo;
        private String orgName;
        private String orgType;
        private String userId;

        public String getCountNum() {
            return countNum;
        }

        public String getOrgDesc() {
            return orgDesc;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgLogo() {
            return orgLogo;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgType() {
            return orgType;
        }

        public String getUserId() {
            return userId;
        }

        public void setCountNum(String countNum) {
            this.countNum = countNum;
        }

        public void setOrgDesc(String orgDesc) {
            this.orgDesc = orgDesc;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgLogo(String orgLogo) {
            this.orgLogo = orgLogo;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Top-level dynamic type with a display name and its sonList of sub-types. The list is
     * returned as the same instance, so edits through getSonList change this object.
     */
    public static class DynamicType {

        private String dynamicType;
        private String name;
        private List<SonList> sonList;

        public String getDynamicType() {
            return dynamicType;
        }

        public String getName() {
            return name;
        }

        public List<SonList> getSonList() {
            return sonList;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSonList(List<SonList> sonList) {
            this.sonList = sonList;
        }
    }

    /**
     * Sub-type entry. It is Parcelable, so one can be handed through a Parcel by itself, apart
     * from its parent DynamicType.
     */
    public static class SonList implements Parcelable {

        private String dynamicType;
        private String name;

        public String getDynamicType() {
            return dynamicType;
        }

        public String getName() {
            return name;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes dynamicType then name, and the Parcel constructor reads them in that same order.
         * Values are matched by position, so both sides must change together if a field is added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dynamicType);
            dest.writeString(this.name);
        }

        /**
         * No-argument constructor for creating an entry in code; both fields start null.
         */
        public SonList() {
        }

        protected SonList(Parcel in) {
            this.dynamicType = in.readString();
            this.name = in.readString();
        }

        /**
         * Android uses this public static CREATOR field to rebuild SonList objects from a parcel.
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<SonList> CREATOR = new Creator<SonList>() {
            @Override
            public SonList createFromParcel(Parcel source) {
                return new SonList(source);
            }

            @Override
            public SonList[] newArray(int size) {
                return new SonList[size];
            }
        };
    }

    /**
     * Counters kept as strings, so none defaults to zero and any sum or comparison needs parsing
     * by the caller. isAttention is a string flag, not a boolean.
     */
    public static class InterplaInfo {

        private String attentionCount;
        private String collectCouunt;
        private String dynamicCount;
        private String fansCount;
        private String isAttention;
        private String thumbCount;

        public String getAttentionCount() {
            return attentionCount;
        }

        public String getCollectCouunt() {
            return collectCouunt;
        }

        public String getDynamicCount() {
            return dynamicCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getThumbCount() {
            return thumbCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public void setCollectCouunt(String collectCouunt) {
            this.collectCouunt = collectCouunt;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setThumbCount(String thumbCount) {
            this.thumbCount = thumbCount;
        }
    }

    /**
     * accountNickName and accountNickname are two separate fields with their own getters and
     * setters. Setting one leaves the other unchanged, so a reader must check whichever one was
     * filled.
     */
    public static class UserInfo {

        private String accountNickName;
        private String headAvatar;
        private String accountNickname;
        private String orgId;
        private String orgName;
        private String userId;
        private IdentityEntity capacityInfo;


        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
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

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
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

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
