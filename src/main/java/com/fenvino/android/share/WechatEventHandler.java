/*
 * Turns WeChat SDK responses to a send-message request into calls on the current ShareListener.
 * The SDK handler returned by getmEventHandler checks each response's type and passes send-message
 * responses to handleResp, which maps the error code to a result, a cancellation or an error.
 * Listener and target are whatever was set last, so both must be set before each send.
 */
package com.fenvino.android.share;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WechatEventHandler {

    /**
     * Each setMylShareListener call replaces this; while it is null, every response is dropped.
     */
    private ShareListener shareListener;
    private SHARE_MEDIA target;

    private IWXAPIEventHandler respHandler = new IWXAPIEventHandler() {

        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {

            // Responses of any other type are ignored.
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    SendMessageToWX.Resp resp1 = (SendMessageToWX.Resp) baseResp;
                    handleResp(resp1);
                    break;
            }
        }
    };

    public IWXAPIEventHandler getmEventHandler() {
        return respHandler;
    }

    /**
     * ERR_OK goes to onResult and ERR_USER_CANCEL to onCancel. Every other code goes to onError,
     * with a message that starts with ShareFailed's message. ERR_UNSUPPORT adds a fixed hint,
     * ERR_SENT_FAILED and ERR_COMM add the SDK's errStr, ERR_BAN adds nothing, and other codes add
     * the code and errStr.
     */
    protected void handleResp(SendMessageToWX.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                HashMap<String, Object> hashMap = new HashMap<>();
                if (shareListener != null) {
                    hashMap.put("uid", resp.openId);
                    shareListener.onResult(target);
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                if (shareListener != null) {
                    shareListener.onError(target, new Throwable(ShareErrorCode.ShareFailed.getMessage() + "[SST10001]分享内容有误，请查看log或当前使用的客户端版本不支持分享或授权"));
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                if (shareListener != null) {
                    shareListener.onError(target, new Throwable(ShareErrorCode.ShareFailed.getMessage() + resp.errStr));
                }
                break;

            case BaseResp.ErrCode.ERR_BAN:
                //分享错误
                if (shareListener != null) {
                    shareListener.onError(target, new Throwable(ShareErrorCode.ShareFailed.getMessage()));
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (shareListener != null) {
                    shareListener.onCancel(target);
                }
                break;

            // Including errCode lets unexpected codes be told apart by their message.
            default:
                if (shareListener != null) {
                    shareListener.onError(target, new Throwable(ShareErrorCode.ShareFailed.getMessage() + "code:" + resp.errCode + "msg:" + resp.errStr));
                }
                break;
        }
    }

    public WechatEventHandler setMylShareListener(ShareListener listener) {
        shareListener = listener;
        return this;
    }

    public WechatEventHandler setTarget(SHARE_MEDIA target) {
        this.target = target;
        return this;
    }
}
