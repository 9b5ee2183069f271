/*
 * Registers with Heytap push. `register` initialises the SDK and, if push is supported, registers
 * using the key and secret placeholders and asks for notification permission. The result arrives
 * in the callback field. On code 0 it stores the registration id in `AppGlobals.pushToken` and
 * reports the device through `PushManager`. All other callbacks only log.
 */
package com.fenvino.android.push.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.fenvino.android.push.PushManager;
import com.fenvino.android.utils.PlaceHolderUtils;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class OppoPushHelper {
    /**
     * The SDK calls these methods back; code 0 means the request succeeded.
     */
    private ICallBackResultService pushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int i, String s) {
            if (i == 0) {
                //注册成功，s为注册ID
                LogUtils.d("注册成功", "registerId:" + s);
                // Set before reporting, because `reportDevice2Push` takes no token argument.
                AppGlobals.pushToken = s;
                // Uses the application instance as context, since this callback has none of its
                // own.
                PushManager pushManager = new PushManager(BaseApplication.getInstance());
                pushManager.reportDevice2Push();
            } else {
                LogUtils.d("注册失败", "code=" + i + ",msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int i) {
            if (i == 0) {
                //注销成功
                LogUtils.d("注销成功", "code=" + i);
            } else {
                LogUtils.d("注销失败", "code=" + i);
            }
        }

        @Override
        public void onGetPushStatus(final int code, int status) {
            // Status counts as normal only when both code and status are 0.
            if (code == 0 && status == 0) {
                LogUtils.d("Push状态正常", "code=" + code + ",status=" + status);
            } else {
                LogUtils.d("Push状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(final int code, int status) {
            if (code == 0 && status == 0) {
                LogUtils.d("通知状态正常", "code=" + code + ",status=" + status);
            } else {
                LogUtils.d("通知状态错误", "code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String s) {
            LogUtils.d("SetPushTime", "code=" + code + ",result:" + s);
        }
    };

    public void register() {
        try {
            // Initialisation comes before `isSupportPush` and `register`.
            HeytapPushManager.init(BaseApplication.getInstance(), true);
            // On unsupported devices nothing is registered and no permission is requested.
            if (HeytapPushManager.isSupportPush()) {
                String appKey = PlaceHolderUtils.getPlaceHolder(BaseApplication.getInstance(),"push_oppo_key");
                String appSecret = PlaceHolderUtils.getPlaceHolder(BaseApplication.getInstance(),"push_oppo_secret");
                HeytapPushManager.register(BaseApplication.getInstance(), appKey, appSecret, pushCallback);
                HeytapPushManager.requestNotificationPermission();
            }
        }catch (Exception ex){
            LogUtils.e(ex.getMessage());
        }
    }
}
