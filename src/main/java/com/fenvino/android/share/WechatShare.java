/*
 * Process-wide entry point to the WeChat SDK. It holds the IWXAPI, created and registered with the
 * app id on first use, and one WechatEventHandler shared by every share. Callers set listener and
 * media on that handler, then send through getmWxApi, so a later share replaces the listener of an
 * earlier one.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.utils.PlaceHolderUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WechatShare {
    protected static IWXAPI wxApi;
    private  static WechatShare instance;
    private Context context;
    public static String appId = "";
    private WechatEventHandler eventHandler = new WechatEventHandler();

    private WechatShare(Context context) {
        this.context = context;
        // appId is static, so it is set when the first instance is built and later read by
        // regToWx.
        appId = PlaceHolderUtils.getPlaceHolder(context, "myl_wechat_appid");
    }

    public static WechatShare get(Context context) {
        if (instance == null) {
            synchronized (WechatShare.class) {
                // The application context is stored so the singleton does not keep an Activity
                // alive.
                instance = new WechatShare(context.getApplicationContext());
            }
        }
        return instance;
    }


    /**
     * 向微信注册服务
     */
    private void regToWx() {
        // Later calls reuse the existing static SDK object without registering again.
        if (null != wxApi) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        wxApi.registerApp(appId);
    }


    public WechatEventHandler getmEventHandler() {
        return eventHandler;
    }

    public IWXAPI getmWxApi(){
        if (wxApi == null) {
            wechatInit();
        }
        return wxApi;
    }

    public WechatShare setShareListener(ShareListener listener){
        eventHandler.setMylShareListener(listener);
        return this;
    }

    public WechatShare setShareMedia(SHARE_MEDIA media){
        this.eventHandler.setTarget(media);
        return this;
    }

    public void wechatInit() {
        //向微信注册服务
        regToWx();
    }

    public void qqInit(Context context) {
    }

}
