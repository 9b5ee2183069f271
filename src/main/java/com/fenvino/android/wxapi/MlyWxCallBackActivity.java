/*
 * Receives WeChat SDK callbacks. onCreate sets up WechatShare and passes the launching intent to
 * its API object, which calls onReq or onResp on this activity. onResp hands the response to the
 * handler held by WechatShare and then closes the activity.
 */
package com.fenvino.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.share.WechatEventHandler;
import com.fenvino.android.share.WechatShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import me.goldze.android.utils.LogUtils;

public class MlyWxCallBackActivity extends Activity implements
        IWXAPIEventHandler {

    private WechatEventHandler wxEventHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatShare.get(this).wechatInit();
        WechatShare.get(this).getmWxApi().handleIntent(getIntent(), this);
        wxEventHolder = WechatShare.get(this).getmEventHandler();
    }


    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtils.e("onReq =" + req.openId);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法    app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("onResp =" + resp.errCode +",e=" +resp.errStr);
        try {
            // The handler is read only after handleIntent in onCreate, so a response delivered
            // during that call still finds the field null and fetches it here.
            if (wxEventHolder == null) {
                wxEventHolder = WechatShare.get(this).getmEventHandler();
            }
            wxEventHolder.getmEventHandler().onResp(resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when forwarding throws, so the activity never stays open after a response.
        finish();
    }

}
