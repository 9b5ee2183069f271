/*
 * Starts vendor push registration for the current device brand. `registerPush` records the vendor
 * name in `AppGlobals.pushPlatform` and calls that vendor's path. Registration ids are stored in
 * `AppGlobals.pushToken`. `reportDevice2Push` sends terminal info without a token argument, so
 * callers set the token first. The vivo callback here, the Oppo helper and the Huawei message
 * service all follow that order. Only the application context is kept. Brands outside the four
 * listed leave `pushPlatform` unchanged and register nothing.
 */
package com.fenvino.android.push;

import android.app.ActivityManager;
import android.content.Context;

import com.fenvino.android.im.TerminalInfoReporter;
import com.fenvino.android.push.hw.HuaweiPushHelper;
import com.fenvino.android.push.oppo.OppoPushHelper;
import com.fenvino.android.utils.PlaceHolderUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import me.goldze.android.utils.DeviceBrand;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

public class PushManager {

    /**
     * Holds the application context, so the vivo listener and later calls do not keep a passed-in
     * activity alive.
     */
    Context appContext;

    public PushManager(Context context){
        appContext = context.getApplicationContext();
    }

    /**
     * The helper fetches the token on its own thread, so this returns before any token is known.
     */
    private void registerHuaWeiPush() {
        HuaweiPushHelper helper = new HuaweiPushHelper();
        helper.getToken();
    }

    private void registerXiaoMiPush(Context context) {
        // In a secondary process the whole registration is skipped.
        if (shouldInit(context)) {
            String miId = PlaceHolderUtils.getPlaceHolder(context.getApplicationContext(),"push_xiaomi_id");
            String miKey = PlaceHolderUtils.getPlaceHolder(context.getApplicationContext(),"push_xiaomi_key");
            LogUtils.d("mi id="+miId);
            // Double quotes are stripped from the placeholder values, so a stored value written as
            // "abc" with the quotes is passed as abc.
            MiPushClient.registerPush(context, miId.replaceAll("\"", ""), miKey.replaceAll("\"", ""));
            MiPushClient.setLocalNotificationType(context, 1);
        }
    }

    // true only when running in the app's main process
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        // Returns true only if some running process has this pid and the application's main
        // process name. An empty list gives false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void registerOppoPush(){
        OppoPushHelper oppoPushHelper = new OppoPushHelper();
        oppoPushHelper.register();
    }

    public void registerPush(){
        DeviceBrand.MylBrand brand = DeviceBrand.getBrand();
        // The branch decides both the platform label and which vendor SDK is started; labels are
        // lower-case vendor names.
        switch (brand){
            case HUAWEi:
                AppGlobals.pushPlatform = "huawei";
                this.registerHuaWeiPush();
                break;
            case XIAOMI:
                AppGlobals.pushPlatform = "xiaomi";
                this.registerXiaoMiPush(appContext);
                break;
            case OPPO:
                AppGlobals.pushPlatform = "oppo";
                this.registerOppoPush();
                break;
            case VIVO:
                AppGlobals.pushPlatform = "vivo";
                this.registerViVoPush();
                break;
            // Any other brand registers no push service and leaves `AppGlobals.pushPlatform` as it
            // was.
            default:
                break;
        }
    }

    public void registerViVoPush(){
        try {
            // `initialize()` is called before `turnOnPush`. Either call throwing
            // `VivoPushException` ends registration with only a log line.
            PushClient.getInstance(appContext.getApplicationContext()).initialize();
            PushClient.getInstance(appContext.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtils.d("vivo register push state="+state);
                    // Only state 0 leads to reading the registration id. A blank id is neither
                    // stored nor reported.
                    if (state == 0) {
                        String regId = PushClient.getInstance(appContext).getRegId();
                        LogUtils.d("vivo register push registerId="+regId);
                        if (!StringUtils.isTrimEmpty(regId)) {
                            AppGlobals.pushToken = regId;
                            reportDevice2Push();
                        }
                    }
                }
            });
        }catch (VivoPushException ex){
            LogUtils.d("vivo register ex="+ex.getMessage());
        }
    }

    /**
     * Builds a new reporter on every call; any token it sends has to be in `AppGlobals.pushToken`
     * before this runs.
     */
    public void reportDevice2Push(){
        TerminalInfoReporter terminalInfoReporter = new TerminalInfoReporter();
        terminalInfoReporter.reportTerminalRequest();
    }

}
