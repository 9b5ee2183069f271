/*
 * Holds one recommended user's id, nickname, orgName, avatar, two follow flags and identity info;
 * every field except capacityInfo has a setter.
 */
package com.fenvino.android.entity;

/**
 * A recommended user.
 */
public class SpaceRecommendEntity {
    private String userId;
    private String accountNickName;
    private String orgName;
    private String headAvatar;
    /**
     * attion and isAttention are two separate Strings with their own setters, and nothing here
     * keeps them equal, so a caller that updates one must decide what to do with the other.
     */
    private String attion;
    private String isAttention;
    /**
     * There is no setter, so this can only be read once filled, and it may be null.
     */
    private IdentityEntity capacityInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getAttion() {
        return attion;
    }

    public void setAttion(String attion) {
        this.attion = attion;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }
}
