package com.fenvino.android.js.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A WebView with a JavaScript bridge. The page calls the app through the object added with
 * addJavascriptInterface under the name "android": {@code WebViewJavascriptBridge.callHandler(name,
 * data, callback)} calls {@code android.<name>(json, callbackId)}, or {@code android.send(json,
 * callbackId)} when the object has no method of that name. The app answers with
 * {@link #sendResponse(Object, String)}, which runs the page's callback of that id. The bridge
 * script is put into every page when it finishes loading.
 */
public class BridgeWebView extends WebView {
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='';if(callback){id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "var text=typeof data==='string'?data:JSON.stringify(data||{});"
            + "var app=window.android;if(typeof app[name]==='function'){app[name](text,id);}else{app.send(text,id);}},"
            + "_handleMessageFromNative:function(json){"
            + "var m=JSON.parse(json);var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private final BridgeWebViewClient client;
    private Gson gson = new Gson();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        client = new BridgeWebViewClient(this);
        setWebViewClient(client);
    }

    /** The page's answers to calls of the app, by id; a BaseJavascriptInterface runs them. */
    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    /** Turns the objects handed to sendResponse into JSON. */
    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setOnLoadJSListener(BridgeWebViewClient.OnLoadJSListener listener) {
        client.setOnLoadJSListener(listener);
    }

    /**
     * Answers the page's call of id callbackId: a String goes as it is, any other object as its
     * JSON. Runs on the main thread (the bridge methods are called on a background thread).
     */
    public void sendResponse(Object data, String callbackId) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("responseId", callbackId);
        message.put("responseData", data instanceof String ? data : gson.toJson(data));
        String script = "WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(gson.toJson(message)) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /**
     * The object a page calls: {@code send(data, callbackId)} hands the call to
     * {@link #receive(String, String)}; {@code response(data, responseId)} runs the app's callback
     * waiting for that answer.
     */
    public abstract static class BaseJavascriptInterface {
        private final Map<String, OnBridgeCallback> callbacks;

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public void send(String data, String callbackId) {
            receive(data, callbackId);
        }

        @JavascriptInterface
        public void response(String data, String responseId) {
            OnBridgeCallback callback = callbacks.remove(responseId);
            if (callback != null) callback.onCallBack(data);
        }

        public abstract void receive(String data, String callbackId);
    }
}
