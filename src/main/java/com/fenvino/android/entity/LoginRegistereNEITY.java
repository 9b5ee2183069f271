package com.fenvino.android.entity;

/**
 * The account a code login or sign-in answers with; status "1" is a registered account.
 */
public class LoginRegistereNEITY {
    private String userId;
    private String token;
    private String phone;
    private String nickName;
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatus() {
        return status;
    }
}
