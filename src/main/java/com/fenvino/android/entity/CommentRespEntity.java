package com.fenvino.android.entity;

/**
 * The id of a comment just added.
 */
public class CommentRespEntity {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
