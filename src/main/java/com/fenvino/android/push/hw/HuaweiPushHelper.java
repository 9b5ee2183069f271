/*
 * Wraps HMS token and push-switch calls. `getToken` reads the app id placeholder, requests an
 * "HCM" token on a new thread and stores a non-empty result in `AppGlobals.pushToken`. Unlike the
 * vivo and Oppo paths, it does not report the device itself. Reporting happens in the push
 * service's `onNewToken`. `deleteToken` removes the token on a thread and, on success, switches
 * push receiving on.
 */
package com.fenvino.android.push.hw;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.fenvino.android.utils.PlaceHolderUtils;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class HuaweiPushHelper {

    private void deleteToken() {
        // HMS token calls block, so they run off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(BaseApplication.getInstance()).deleteToken("Please enter your App_Id from agconnect-services.json ", HmsMessaging.DEFAULT_TOKEN_SCOPE);
                    // Push is turned on only after the deletion succeeded; an `ApiException` skips
                    // this step.
                    setReceiveNotifyMsg(true);
                    Log.i("HuaWeiPush", "deleteToken success.");
                } catch (ApiException e) {
                    Log.e("HuaWeiPush", "deleteToken failed." + e);
                }
            }
        }.start();
    }

    /**
     * True calls `turnOnPush`, false calls `turnOffPush`. Both complete asynchronously and the
     * result is only logged.
     */
    private void setReceiveNotifyMsg(boolean pushEnable) {
        if (pushEnable) {
            HmsMessaging.getInstance(BaseApplication.getInstance()).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.e("HuaWeiPush", "turnOnPush Complete");
                            } else {
                                Log.e("HuaWeiPush", "turnOnPush failed: cause=" + task.getException().getMessage());
                            }
                        }
                    });
        } else {
            HmsMessaging.getInstance(BaseApplication.getInstance()).turnOffPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.e("HuaWeiPush", "turnOffPush Complete");
                            } else {
                                Log.e("HuaWeiPush", "turnOffPush  failed: cause =" + task.getException().getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * get token
     */
    public void getToken() {
        // `PushManager` returns before this thread finishes, so `pushToken` may still be unset
        // when registration appears done.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = PlaceHolderUtils.getPlaceHolder(BaseApplication.getInstance(),"push_huwei_id");
                    Log.e("info------", "token  appid="+appId);
                    String token = HmsInstanceId.getInstance(BaseApplication.getInstance()).getToken(appId, "HCM");
                    Log.i("HuaWeiPush", "get token:" + token);
                    // An empty result leaves any earlier `pushToken` value in place.
                    if (!TextUtils.isEmpty(token)) {
                        AppGlobals.pushToken = token;
                    }
                } catch (ApiException e) {
                    Log.e("HuaWeiPush", "get token failed, " + e);
                }
            }
        }.start();
    }

}
