// Stand-in for Huawei HMS's HmsInstanceId (com.huawei.hms.aaid), written from the app's callers. HMS
// is not available here: getToken fails with ApiException (no token); deleteToken has none to delete.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS push is not available here");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
