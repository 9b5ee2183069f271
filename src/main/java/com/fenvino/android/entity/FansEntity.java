/*
 * Holds one entry of a fan or follow list: nickname, avatar, user ID, relation type and creation
 * time as text, plus an IdentityEntity for capacity name and path, with plain accessors and every
 * field null until set.
 */
package com.fenvino.android.entity;

public class FansEntity {
    private String accountNickname;
    /**
     * Same IdentityEntity type that FoundEntity.NewsEntity uses, so both read identity data in one
     * shape.
     */
    private IdentityEntity capacityInfo;
    private String createTime;
    private String headAvatar;
    private String relationType;
    private String userId;

    public String getAccountNickname() {
        return accountNickname;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getRelationType() {
        return relationType;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
