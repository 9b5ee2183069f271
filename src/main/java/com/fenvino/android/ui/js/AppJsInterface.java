/*
 * Answers bridge calls from web pages loaded in a BridgeWebView. Each @JavascriptInterface method
 * takes the page's input string and a callbackId and builds a reply string. It hands both to
 * webView.sendResponse so the reply reaches the matching page callback, while receive handles data
 * sent without a named method. WebView invokes @JavascriptInterface methods on its own background
 * thread, not the main thread, which is why the logs print the thread name.
 */
package com.fenvino.android.ui.js;

import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;

import java.util.Map;

import me.goldze.android.entity.DeviceInfoEntity;
import me.goldze.android.utils.AppEnv;
import me.goldze.android.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsInterface extends BridgeWebView.BaseJavascriptInterface {

    /**
     * Bridge view that carries every response back to the page.
     */
    private BridgeWebView webView;

    public AppJsInterface(Map<String, OnBridgeCallback> eventNameToBridgeCallback, BridgeWebView webView) {
        super(eventNameToBridgeCallback);

        this.webView = webView;
    }

    /**
     * Reads "req" from the JSON input and echoes it back with the app channel and the nickname
     * stored under "NICKNAME", serialized by Gson into request, channel and nickName fields.
     * Malformed input or a missing "req" key swaps in a fixed error message instead of failing.
     */
    @JavascriptInterface
    public void getUserInfo(String input, String callbackId) {
        Log.d("chromium data", input + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());
        String req;
        try {
            JSONObject json = new JSONObject(input);
            req = json.getString("req");
        } catch (JSONException e) {
            e.printStackTrace();
            req = "你传入的req有错误";
        }
        UserInfo2 userInfo2 = new UserInfo2();
        userInfo2.channel = AppEnv.Config.channel;
        userInfo2.nickName = SPUtils.getInstance().getString("NICKNAME");
        userInfo2.request = req;
        Gson gson = new Gson();
        String callbackInput = gson.toJson(userInfo2);
        webView.sendResponse(callbackInput, callbackId);
    }

    /**
     * Gson uses these field names as the JSON keys the page receives, so renaming a field changes
     * the response.
     */
    public static class UserInfo2 {
        public String request;
        public String channel;
        public String nickName;
    }

    @JavascriptInterface
    public void fenvino_app_info(String body, String callbackId) {
        String deviceId = "";
        String appId = "";
        try {
            JSONObject param = new JSONObject(body);
            appId = param.getString("appId");
            deviceId = param.getString("deviceId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObject object = new JsonObject();
        object.addProperty("version","1.0");
        object.addProperty("type","fenvino_app_info");
        object.addProperty("status","0");
        object.addProperty("resAppId",AppEnv.Config.appId);
        object.addProperty("resVersion",AppEnv.Config.appVersion);
        object.addProperty("desc","success");
        object.addProperty("appId",appId);
        object.addProperty("deviceId",deviceId);
        String callbackInput = object.toString();
        webView.sendResponse(callbackInput, callbackId);
    }

    @JavascriptInterface
    public void submitFromWeb(String input, String callbackId) {
        Log.d("chromium data", input + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());
        String callbackInput = "Hello，你好呀，我是来自Android设备" + Build.BRAND + "的回应";
        webView.sendResponse(callbackInput, callbackId);
    }

    @JavascriptInterface
    public void callAppFunction(String input, String callbackId) {
        Log.d("chromium data", input + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());
        String result = "callAppFunction response";
        webView.sendResponse(result, callbackId);
    }

    @JavascriptInterface
    public void getAppInfo(String input, String callbackId) {
        Log.d("chromium data", input + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());
        String result = "getAppInfo response";
        webView.sendResponse(result, callbackId);
    }

    @JavascriptInterface
    public void getDeviceInfo(String input, String callbackId) {
        Log.d("chromium data", input + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());

        // Device details are read from android.os.Build and serialized by Gson into the reply.
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setModel(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setBoard(Build.BOARD);
        info.setBrand(Build.BRAND);
        info.setManufacturer(Build.MANUFACTURER);

        Gson gson = new Gson();
        String result = gson.toJson(info);
        webView.sendResponse(result, callbackId);
    }

    /**
     * Handles messages not aimed at a named method by logging the data and answering the given
     * responseId with a fixed string.
     */
    @Override
    public void receive(String data, String responseId) {
        Log.d("send", "send====" + data);
        webView.sendResponse("哈哈哈哈哈哈", responseId);
    }
}
