/*
 * Collects reply fields for a web page through setters only; nothing here reads them back, so the
 * object is only passed on whole. Any field a caller leaves unset stays null. All values, the
 * login flag included, are strings.
 */
package com.fenvino.android.entity;

/**
 * The answer sent back to a web page (Gson).
 */
public class JsResEntity {
    private String type;
    private String desc;
    private String status;
    private String version;
    private String isLogin;
    private String phoneNumber;
    private String userId;
    private String userType;

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
