/*
 * Holds one liker of a comment as plain strings plus an IdentityEntity badge. Every field is
 * read-only except isAttention, whose setter lets the follow state be changed on the existing
 * object after it is built.
 */
package com.fenvino.android.entity;

/**
 * A user who liked; isAttention "1": followed by the current user.
 */
public class CommentLikeEntity {
    private String userId;
    private String createTime;
    private String headAvatar;
    private String accountNickname;
    private String orgName;
    private String isReveal;
    private String isAttention;
    /**
     * capacityInfo is an IdentityEntity, the same type that CommentsEntity.UserInfo carries.
     */
    private IdentityEntity capacityInfo;

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getIsReveal() {
        return isReveal;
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
