// Stand-in for Huawei HMS's HmsMessaging (com.huawei.hms.push), written from the app's callers. HMS is
// not available here: turning push on or off gives a failed task.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    public static final String DEFAULT_TOKEN_SCOPE = "HCM";

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(new ApiException("HMS push is not available here"));
    }

    public Task<Void> turnOffPush() {
        return new Task<>(new ApiException("HMS push is not available here"));
    }
}
