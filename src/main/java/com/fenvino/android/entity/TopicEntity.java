/*
 * Describes a topic with its id, name, type, author nickname, cover, avatar, heat value and
 * identity info, and can be passed between Android components as a Parcelable. Only topicId and
 * topicName have setters. The parcel carries the seven String fields in a fixed order.
 * capacityInfo is not written, so an instance rebuilt by CREATOR has it null.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic; topicType marks it on the found page.
 */
public class TopicEntity implements Parcelable {
    private String topicId;
    private String topicName;
    private String topicType;
    private String accountNickName;
    private String coverPath;
    private String headAvatar;
    /**
     * The heat value is kept as a String, so ranking or comparing topics by it needs parsing
     * first.
     */
    private String heatValue;
    private IdentityEntity capacityInfo;

    public TopicEntity() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getHeatValue() {
        return heatValue;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    /**
     * Reads the seven Strings in the same order writeToParcel writes them; a new field must go
     * into both methods at the same position.
     */
    protected TopicEntity(Parcel in) {
        topicId = in.readString();
        topicName = in.readString();
        topicType = in.readString();
        accountNickName = in.readString();
        coverPath = in.readString();
        headAvatar = in.readString();
        heatValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeString(topicType);
        dest.writeString(accountNickName);
        dest.writeString(coverPath);
        dest.writeString(headAvatar);
        dest.writeString(heatValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR to rebuild instances.
     */
    public static final Creator<TopicEntity> CREATOR = new Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel in) {
            return new TopicEntity(in);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
}
