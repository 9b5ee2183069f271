/*
 * Models one comment row for a list adapter through the MultiItemEntity interface it imports. The
 * comment's own data sits in CommentInfo, its writer in userInfo, the user replied to in
 * toUserInfo, and its likers in a list of CommentLikeEntity items. getItemType hands the adapter
 * the public itemType field, so a caller makes an entry the head of a reply list by assigning 0 to
 * it. All values, counts included, are strings. Every field here and in both nested types has a
 * setter, so a caller can edit an entry in place.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A comment with its writer. itemType 0 is the head of a reply list, 1 a reply.
 */
public class CommentsEntity implements MultiItemEntity {
    /**
     * Public and defaulting to 1, so each new entry is a reply row until a caller assigns another
     * value; the adapter reads it only through getItemType.
     */
    public int itemType = 1;
    private CommentInfo commentInfo;
    private UserInfo userInfo;
    /**
     * Uses the same UserInfo type as the writer; unless it is set, it is null, as for a comment
     * that answers no one.
     */
    private UserInfo toUserInfo;
    /**
     * Null unless set, so an entry with no likers may hold null rather than an empty list.
     */
    private List<CommentLikeEntity> likes;
    private String isDelete;
    private String resUserId;
    private String isAttention;

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserInfo toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public List<CommentLikeEntity> getLikes() {
        return likes;
    }

    public void setLikes(List<CommentLikeEntity> likes) {
        this.likes = likes;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getResUserId() {
        return resUserId;
    }

    public void setResUserId(String resUserId) {
        this.resUserId = resUserId;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Returns the field rather than a constant, so one class serves both the head and the reply
     * rows.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * replayNum and thumbNum are counts kept as strings, so changing one means parsing, adjusting
     * and writing the text back: thumbNum "4" becomes "5" through setThumbNum.
     */
    public static class CommentInfo {
        private String commentId;
        private String content;
        private String createTime;
        private String level;
        private String userId;
        private String replayNum;
        private String isThumb;
        private String thumbNum;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReplayNum() {
            return replayNum;
        }

        public void setReplayNum(String replayNum) {
            this.replayNum = replayNum;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }
    }

    /**
     * Describes a person on a comment, either its writer or the one replied to; orgId and orgName
     * come as a pair, and capacityInfo carries an IdentityEntity.
     */
    public static class UserInfo {
        private String userId;
        private String accountNickname;
        private String headAvatar;
        private String orgName;
        private String orgId;
        private IdentityEntity capacityInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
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

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }
    }
}
