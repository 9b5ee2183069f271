/*
 * Pairs a userId with its new isAttention value; both have setters, so the object is built empty
 * and filled in before use.
 */
package com.fenvino.android.entity;

/**
 * A follow changed: isAttention "1" followed.
 */
public class EventEntity {
    private String userId;
    private String isAttention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
