/*
 * Handles bridge requests from a `BridgeWebView`: `receive` parses each JSON payload into a
 * `JsReqEntity`, and `dealData` validates and dispatches it by its `type` string. Depending on the
 * type, it opens login, chat, share or topic screens, reads login state and the phone number from
 * `SPUtils`, asks `LoginStatusRepository`, or forwards page-level actions to a `JsDataListener`.
 * Replies are serialized with Gson and sent back through the web view under the request's callback
 * id. Status "1" marks an error. Screen work is posted to the main thread, while most replies are
 * sent at once from the calling thread. The callback id must be set on the request before
 * `dealData` runs, because every reply depends on it.
 */
package com.fenvino.android.ui.js;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.feed.LoginStatusRepository;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.utils.NavigationUtils;

import java.util.Map;

import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.ThreadUtils;

/**
 * The callbacks map goes to the base interface, and `receive` overrides its entry point for
 * incoming data.
 */
public class WebJsHandler extends BridgeWebView.BaseJavascriptInterface {

    protected BridgeWebView webView;
    protected Gson gson;
    protected Context context;
    /**
     * Gets the type and the whole request for the actions that the hosting screen must handle
     * itself; `dealData` always calls it from the main thread.
     */
    public interface JsDataListener {
        void postJsData(String type, JsReqEntity jsReqEntity);
    }

    protected JsDataListener resultCallback;

    public WebJsHandler(Context context, Map<String, OnBridgeCallback> callbacks, BridgeWebView webView) {
        super(callbacks);
        this.webView = webView;
        gson = new Gson();
        this.context = context;
    }

    /**
     * The reply goes out right after the login screen is started, so it does not report whether
     * the login succeeded.
     */
    private void appLogin(JsReqEntity jsReqEntity) {
        NavigationUtils.go2Login(context);
        JsResEntity jsResEntity = new JsResEntity();
        jsResEntity.setType("fenvino_app_toLogin");
        sendResponse(jsReqEntity, jsResEntity);
    }

    private void appOpenChat(JsReqEntity jsReqEntity) {
        Intent intent = new Intent(context, ImMessageActivity.class);

        // `dealData` lets only "0" or "1" reach here. With "1", chat type 1 and the chat id from
        // `toChartId` are set. With "0", the chat id is the IM user name that `ChatHelper` derives
        // from `toUserId`, and no chat type extra is set.
        if ("1".equals(jsReqEntity.getDialogType()) ) {
            //dialogType为1时,使用toChartId
            intent.putExtra("chatType", 1);
            intent.putExtra("chatId",jsReqEntity.getToChartId());
        }else if("0".equals(jsReqEntity.getDialogType())){
            //dialogType为0时,使用toUserId对应的IM用户名
            intent.putExtra("chatId", ChatHelper.getIMUserName(jsReqEntity.getToUserId()));
        }

        context.startActivity(intent);
    }

    /**
     * No reply is sent for sharing. The url is used as both the resource url and the dynamic id,
     * the share type is fixed at "11", and the organisation name and avatar are filled only when a
     * platform object is present.
     */
    private void appShareMenu(JsReqEntity jsReqEntity) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setResUrl(jsReqEntity.getUrl());
        shareIntentEntity.setCoverUrl(jsReqEntity.getCoverUrl());

        shareIntentEntity.setTitle(jsReqEntity.getTitle());
        shareIntentEntity.setDynamicId(jsReqEntity.getUrl());
        shareIntentEntity.setDesc(jsReqEntity.getDesc());
        shareIntentEntity.setShareType("11");

        if (jsReqEntity.getPlatform() != null) {
            shareIntentEntity.setOrgName(jsReqEntity.getPlatform().getPlatformName());
            shareIntentEntity.setAvatarUrl(jsReqEntity.getPlatform().getAvatarImg());
        }

        NavigationUtils.go2ShareMenu(context, shareIntentEntity);
    }

    private void appTopicDeatil(JsReqEntity jsReqEntity) {
        NavigationUtils.go2TopicDetail(context, jsReqEntity.getTopicId());
    }

    private void dealData(final JsReqEntity jsReqEntity) {
        // A missing type gets status "1" with the request's version echoed back. Returning here
        // also keeps the string switch from getting null.
        if (StringUtils.isTrimEmpty(jsReqEntity.getType())) {
            JsResEntity jsResEntity = new JsResEntity();
            jsResEntity.setVersion(jsReqEntity.getVersion());
            jsResEntity.setStatus("1");
            jsResEntity.setDesc("type不能为空");
            sendResponse(jsReqEntity, jsResEntity);
            return;
        }
        // Types not listed below match no case, so they get no action and no reply.
        switch (jsReqEntity.getType()) {
            case "fenvino_app_webShareMenu":
                //分享
                if (StringUtils.isTrimEmpty(jsReqEntity.getUrl())) {
                    setErrorResponse(jsReqEntity, "1", "url 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(jsReqEntity.getTitle())) {
                    setErrorResponse(jsReqEntity, "1", "title 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(jsReqEntity.getCoverUrl())) {
                    setErrorResponse(jsReqEntity, "1", "coverUrl 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> appShareMenu(jsReqEntity));
                break;
            case "fenvino_app_openChartWindow":
                //进入聊天窗口
                if (StringUtils.isTrimEmpty(jsReqEntity.getDialogType())) {
                    setErrorResponse(jsReqEntity, "1", "dialogType 不能为空");
                    return;
                }

                // Any dialogType other than "0" or "1" is rejected here, so `appOpenChat` always
                // gets one of those two values.
                if ("0".equals(jsReqEntity.getDialogType())) {
                    if (StringUtils.isTrimEmpty(jsReqEntity.getToUserId())) {
                        setErrorResponse(jsReqEntity, "1", "toUserId 不能为空");
                        return;
                    }
                } else if ("1".equals(jsReqEntity.getDialogType())) {
                    if (StringUtils.isTrimEmpty(jsReqEntity.getToChartId())) {
                        setErrorResponse(jsReqEntity, "1", "tochatId 不能为空");
                        return;
                    }
                } else {
                    setErrorResponse(jsReqEntity, "1", "dialogType 不合法");
                    return;
                }

                ThreadUtils.runInMain(() -> appOpenChat(jsReqEntity));
                break;
            case "fenvino_app_toLogin":
                //去登陆
                ThreadUtils.runInMain(() -> appLogin(jsReqEntity));
                break;
            case "fenvino_app_isLogin":
                //登陆状态
                if (StringUtils.isTrimEmpty(jsReqEntity.getVerifyType()) || "0".equals(jsReqEntity.getVerifyType())) {
                    boolean isLogin = SPUtils.getInstance().getBoolean("IS_LOGIN");
                    JsResEntity jsResEntity = new JsResEntity();
                    jsResEntity.setType("fenvino_app_isLogin");
                    if (isLogin) {
                        jsResEntity.setIsLogin("0");  //0:已登录
                    } else {
                        jsResEntity.setIsLogin("1");   // 1:未登录
                    }
                    sendResponse(jsReqEntity, jsResEntity);
                } else {
                    loginStatus(jsReqEntity);
                }
                break;
            case "fenvino_app_topicDetail":
                //进入话题详情页
                if (StringUtils.isTrimEmpty(jsReqEntity.getTopicId())) {
                    setErrorResponse(jsReqEntity, "1", "topicId 不能为空");
                    return;
                }

                // The navigation is only posted, and the reply below is sent immediately, so the
                // page gets its answer before the topic screen opens.
                ThreadUtils.runInMain(() -> appTopicDeatil(jsReqEntity));
                JsResEntity jsResEntity = new JsResEntity();
                jsResEntity.setType("fenvino_app_topicDetail");
                sendResponse(jsReqEntity, jsResEntity);
                break;
            case "fenvino_app_userInfo":
                //获取用户信息
                String phone = SPUtils.getInstance().getString("PhoneNumber");
                JsResEntity jsResEntity1 = new JsResEntity();
                jsResEntity1.setType("fenvino_app_userInfo");
                if (StringUtils.isTrimEmpty(phone)) {
                    jsResEntity1.setStatus("1");
                    jsResEntity1.setDesc("手机号码不存在");
                } else {
                    jsResEntity1.setPhoneNumber(phone);
                }
                jsResEntity1.setUserId(AppGlobals.userId);

                if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
                    jsResEntity1.setUserType("0");   //0: 已登陆  1 未登陆
                } else {
                    jsResEntity1.setUserType("1");   //0: 已登陆  1 未登陆
                }

                sendResponse(jsReqEntity, jsResEntity1);
                break;
            // Both types share this branch and need a url; the hosting screen tells them apart by
            // the type passed to the listener.
            case "fenvino_app_showPolicy":
            case "fenvino_app_openPage":
                if (StringUtils.isTrimEmpty(jsReqEntity.getUrl())) {
                    setErrorResponse(jsReqEntity, "1", "url不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    if (resultCallback != null) {
                        resultCallback.postJsData(jsReqEntity.getType(), jsReqEntity);
                    }
                });
                JsResEntity jsResEntity2 = new JsResEntity();
                jsResEntity2.setType(jsReqEntity.getType());
                jsResEntity2.setDesc("成功");
                sendResponse(jsReqEntity, jsResEntity2);
                break;
            // Closing needs no fields; the success reply is sent without waiting for the listener
            // to run.
            case "fenvino_app_closePage":
                ThreadUtils.runInMain(() -> {
                    if (resultCallback != null) {
                        resultCallback.postJsData(jsReqEntity.getType(), jsReqEntity);
                    }
                });
                JsResEntity jsResEntity4 = new JsResEntity();
                jsResEntity4.setType(jsReqEntity.getType());
                jsResEntity4.setDesc("成功");
                sendResponse(jsReqEntity, jsResEntity4);
                break;
            case "fenvino_app_setNavigat":
                // The showTitle check is the only validation; all other navigation-bar fields go
                // to the listener as they are.
                if (StringUtils.isTrimEmpty(jsReqEntity.getShowTitle())) {
                    setErrorResponse(jsReqEntity, "1", "showTitle 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    if (resultCallback != null) {
                        resultCallback.postJsData(jsReqEntity.getType(), jsReqEntity);
                    }
                });
                JsResEntity jsResEntity3 = new JsResEntity();
                jsResEntity3.setType(jsReqEntity.getType());
                jsResEntity3.setDesc("成功");
                sendResponse(jsReqEntity, jsResEntity3);
                break;
            case "fenvino_view_pictures":
                // Forwarded without checks, and this case builds no reply.
                ThreadUtils.runInMain(() -> {
                    if (resultCallback != null) {
                        resultCallback.postJsData("fenvino_view_pictures", jsReqEntity);
                    }
                });
                break;
        }

    }

    private void loginStatus(JsReqEntity jsReqEntity) {
        // A new repository is created for each query, and the reply is sent from its callback
        // whenever it finishes.
        LoginStatusRepository loginStatusRepository = new LoginStatusRepository();
        loginStatusRepository.loginStatus(context, new LoginStatusRepository.LoginStatusListener() {
            @Override
            public void onSuccess(String status) {
                JsResEntity jsResEntity = new JsResEntity();
                jsResEntity.setType("fenvino_app_isLogin");
                // Status "4" maps to not logged in (isLogin "1"). Any other value, null included,
                // maps to logged in (isLogin "0"). The reply's own status is "0" in both cases.
                if ("4".equals(status)) {
                    jsResEntity.setStatus("0");
                    jsResEntity.setDesc("未登录");
                    jsResEntity.setIsLogin("1");
                } else {
                    jsResEntity.setStatus("0");
                    jsResEntity.setDesc("已登录");
                    jsResEntity.setIsLogin("0");
                }
                sendResponse(jsReqEntity, jsResEntity);
            }

            @Override
            public void onError() {
                // A failed lookup is reported to the page as status "1".
                setErrorResponse(jsReqEntity, "1", "获取登录状态失败");
            }
        });
    }

    /**
     * Returns the same Gson instance this handler uses to parse requests and serialize replies.
     */
    public Gson getmGson() {
        return gson;
    }

    private void sendResponse(JsReqEntity jsReqEntity, JsResEntity jsResEntity) {
        // The reply is serialized to a JSON string here, before it is handed to the web view with
        // the callback id.
        String json = gson.toJson(jsResEntity);
        webView.sendResponse(json, jsReqEntity.getCallbackId());
    }

    private void setErrorResponse(JsReqEntity jsReqEntity, String code, String msg) {
        JsResEntity jsResEntity = new JsResEntity();
        // The type is copied only when a request exists; otherwise the reply is sent without one.
        if (jsReqEntity != null) {
            jsResEntity.setType(jsReqEntity.getType());
        }
        jsResEntity.setDesc(msg);
        jsResEntity.setStatus(code);
        sendResponse(jsReqEntity, jsResEntity);
    }

    @Override
    public void receive(final String data, final String callbackId) {
        // Logs the raw payload, the callback id and the current thread name.
        LogUtils.d("android:" + data + ", callbackId: " + callbackId + " " + Thread
                .currentThread().getName());
        //将data转换为JSON，并进行处理
        if (data != null) {
            JsReqEntity jsReqEntity = null;
            try {
                // If parsing throws, `jsReqEntity` stays null, and the branch below answers
                // "请求体异常".
                jsReqEntity = gson.fromJson(data, JsReqEntity.class);
            } catch (Exception e) {
                // 解析失败时按请求体异常处理
            }
            if (jsReqEntity == null) {
                //返回请求体异常的错误
                jsReqEntity = new JsReqEntity();
                jsReqEntity.setCallbackId(callbackId);
                setErrorResponse(jsReqEntity, "1", "请求体异常");
            } else {
                jsReqEntity.setCallbackId(callbackId);
                dealData(jsReqEntity);
            }
        } else {
            // A null payload is answered with "请求体为空" under the given callback id.
            JsReqEntity jsReqEntity = new JsReqEntity();
            jsReqEntity.setCallbackId(callbackId);
            setErrorResponse(jsReqEntity, "1", "请求体为空");
        }
    }

    /**
     * Replacing the listener affects the `dealData` runnables already posted, because each one
     * reads `resultCallback` when it runs.
     */
    public void setJsResultback(JsDataListener callback) {
        resultCallback = callback;
    }
}
