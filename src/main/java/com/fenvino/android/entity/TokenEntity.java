package com.fenvino.android.entity;

/**
 * A fresh token for the current userId.
 */
public class TokenEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
