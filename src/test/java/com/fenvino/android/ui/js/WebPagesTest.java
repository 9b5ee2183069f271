package com.fenvino.android.ui.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.yxszhfw.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import me.goldze.android.base.BaseApplication;
import me.goldze.android.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's web pages and their JavaScript bridges. */
@Config(application = BaseApplication.class)
public class WebPagesTest extends AppTestBase {

    /** The page's answer the bridge handed to the page's callback: {responseId, responseData}. */
    static JSONObject answer(ShadowWebView web) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        String arg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + arg + "]").getString(0));
    }

    @Test
    public void jsTestPageLoadsItsAssetAndItsCallsAreAnswered() throws Exception {
        SPUtils.getInstance().put("NICKNAME", "小林");
        JsWebTestActivity activity = Robolectric.buildActivity(JsWebTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JsWebTestActivity.class)).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("file:///android_asset/js/appJsTest.html", web.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("js/appJsTest.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("call('getUserInfo'"));
        }

        AppJsInterface app = (AppJsInterface) web.getJavascriptInterface("android");
        app.getUserInfo("{\"req\":\"r1\"}", "cb1");
        JSONObject answer = answer(web);
        assertEquals("cb1", answer.getString("responseId"));
        JSONObject user = new JSONObject(answer.getString("responseData"));
        assertEquals("小林", user.getString("nickName"));
        assertEquals("r1", user.getString("request"));

        app.fenvino_app_info("{\"appId\":\"web\",\"deviceId\":\"d9\"}", "cb2");
        JSONObject info = new JSONObject(answer(web).getString("responseData"));
        assertEquals("com.fenvino.android.yxszhfw", info.getString("resAppId"));
        assertEquals("d9", info.getString("deviceId"));

        // the address bar: empty is refused with a hint, an address is loaded
        activity.findViewById(R.id.btn_js).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入网址", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_address)).setText("https://www.example.org/");
        activity.findViewById(R.id.btn_js).performClick();
        assertEquals("https://www.example.org/", web.getLastLoadedUrl());
    }
}
