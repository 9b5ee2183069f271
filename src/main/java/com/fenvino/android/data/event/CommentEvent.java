/*
 * Carries a change to a comment count as a plain event object: num is the amount, and level and
 * commentId say where it applies. Fields that a constructor leaves out keep their defaults, so
 * CommentEvent(num) has level 0 and a null commentId.
 */
package com.fenvino.android.data.event;

/** A change of a comment count: by how much (num), at which level, for which comment. */
public class CommentEvent {
    private int num;
    private int level;
    private String commentId;

    public CommentEvent() {
    }

    public CommentEvent(int num) {
        this.num = num;
    }

    public CommentEvent(int num, int level, String commentId) {
        this.num = num;
        this.level = level;
        this.commentId = commentId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
