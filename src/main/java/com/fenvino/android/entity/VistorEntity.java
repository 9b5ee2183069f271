package com.fenvino.android.entity;

/**
 * The account the backend answers for a visitor registration or a logout: status "0" is a visitor.
 */
public class VistorEntity {
    private String userId;
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }
}
