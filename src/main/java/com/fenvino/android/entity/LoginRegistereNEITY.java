package com.fenvino.android.entity;

/**
 * The account a code login or sign-in answers with; status "1" is a registered account. The avatar,
 * school and identity badge are kept for the pages that show the user's own entries.
 */
public class LoginRegistereNEITY {
    private String userId;
    private String token;
    private String phone;
    private String nickName;
    private String status;
    private String headAvatar;
    private String orgId;
    private String orgName;
    private String capacityPath;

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

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCapacityPath() {
        return capacityPath;
    }
}
