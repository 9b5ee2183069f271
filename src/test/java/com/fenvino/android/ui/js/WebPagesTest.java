/*
 * Exercises the app's web screens under Robolectric by pushing requests into the JavaScript
 * interface registered as "android" and reading each reply from the last script the shadow WebView
 * evaluated. openJsWeb builds JsWebActivity from the intent that NavigationUtils.go2JsWebView
 * starts. call sends a request, idles the main looper so the queued reply runs, and then parses
 * responseData. answer pulls the callback argument out of that script. Requests answered on the
 * device are read right after idling, while the one the server has to answer is awaited until its
 * callback id appears.
 */
package com.fenvino.android.ui.js;

import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.TestActivity;
import com.fenvino.android.im.ChatHelper;
import android.view.View;
import static org.junit.Assert.assertNotNull;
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

import me.goldze.android.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The app's web pages and their JavaScript bridges. */
public class WebPagesTest extends AppTestBase {

    /** The page's answer the bridge handed to the page's callback: {responseId, responseData}. */
    static JSONObject answer(ShadowWebView web) throws Exception {
        // The reply is a script call with a single argument. Taking the text between the first '('
        // and the last ')' keeps any parentheses that sit inside the argument itself.
        String js = web.getLastEvaluatedJavascript();
        String arg = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // Wrapping the argument in brackets lets JSONArray parse it as a JSON value and undo its
        // escaping. getString(0) then gives the object text whether the argument was a quoted
        // string or a bare object.
        return new JSONObject(new JSONArray("[" + arg + "]").getString(0));
    }

    /** JsWebActivity opened the way NavigationUtils.go2JsWebView opens it. */
    static JsWebActivity openJsWeb(String showTitle) {
        // go2JsWebView only starts an activity. The test asserts the title passed here and passes
        // showTitle through unchanged, so callers choose whether the head bar starts shown.
        NavigationUtils.go2JsWebView(RuntimeEnvironment.getApplication(), "file:///android_asset/js/appJsTest.html", "校园活动", "0", showTitle);
        // getNextStartedActivity consumes the queued intent, so it can be read only once.
        // Replaying it through buildActivity creates the screen exactly as that launch would.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();
    }

    /** The page calls the app through the bridge (android.send); the answer's responseData. */
    static JSONObject call(ShadowWebView web, String request) throws Exception {
        ((WebJsHandler) web.getJavascriptInterface("android")).send(request, "c1");
        // send does not deliver the reply by itself. Idling runs the queued main-looper work so
        // the reply script has been evaluated before answer reads it. Because answer reads only
        // the last script, the fixed callback id "c1" never clashes between calls.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return new JSONObject(answer(web).getString("responseData"));
    }

    @Test
    public void jsWebPageAnswersItsPageAndFollowsItsTitleBarChatAndCloseCalls() throws Exception {
        // With showTitle "1" the head bar starts visible, which gives the setNavigat call below a
        // change to observe.
        JsWebActivity activity = openJsWeb("1");
        View bar = activity.findViewById(R.id.headbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("校园活动", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf((BridgeWebView) activity.findViewById(R.id.webView));
        assertEquals("file:///android_asset/js/appJsTest.html", web.getLastLoadedUrl());

        assertEquals("1", call(web, "{\"type\":\"fenvino_app_isLogin\"}").getString("isLogin"));
        // setNavigat with showTitle "0" answers with a description and also hides the head bar, as
        // the next assertion checks.
        assertEquals("成功", call(web, "{\"type\":\"fenvino_app_setNavigat\",\"showTitle\":\"0\"}").getString("desc"));
        assertEquals(View.GONE, bar.getVisibility());

        ((WebJsHandler) web.getJavascriptInterface("android")).send(
                "{\"type\":\"fenvino_app_openChartWindow\",\"dialogType\":\"0\",\"toUserId\":\"2021050100000002\"}", "c2");
        // openChartWindow is sent directly rather than through call because the test checks the
        // started activity, not the reply.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), chat.getComponent().getClassName());
        // chatId is not the raw toUserId. It is the IM user name that ChatHelper derives from it.
        assertEquals(ChatHelper.getIMUserName("2021050100000002"), chat.getStringExtra("chatId"));

        // closePage finishes the hosting activity. The reply is still parsed by call, so a reply
        // must be produced before finishing.
        call(web, "{\"type\":\"fenvino_app_closePage\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jsWebBridgeRefusesIncompleteCallsAndAsksTheServerForTheLoginStatus() throws Exception {
        // showTitle "0" is enough here, since only the bridge's replies are checked.
        ShadowWebView web = shadowOf((BridgeWebView) openJsWeb("0").findViewById(R.id.webView));
        // Each incomplete or unparsable request gets a reply carrying a description, not an
        // exception. The cases are a missing type, an openChartWindow without toUserId, and a body
        // that is not JSON.
        assertEquals("type不能为空", call(web, "{\"version\":\"1\"}").getString("desc"));
        assertEquals("toUserId 不能为空", call(web, "{\"type\":\"fenvino_app_openChartWindow\",\"dialogType\":\"0\"}").getString("desc"));
        assertEquals("请求体异常", call(web, "not json").getString("desc"));

        ((WebJsHandler) web.getJavascriptInterface("android")).send("{\"type\":\"fenvino_app_isLogin\",\"verifyType\":\"1\"}", "c9");
        // With verifyType "1" the status comes from the server asynchronously, so a single looper
        // idle is not enough. The test waits until the last evaluated script mentions callback id
        // c9.
        await(() -> web.getLastEvaluatedJavascript().contains("c9"));
        JSONObject status = new JSONObject(answer(web).getString("responseData"));
        assertEquals("1", status.getString("isLogin"));
        assertEquals("未登录", status.getString("desc"));
        // A recorded loginStatus request confirms that the reply came from the server and not from
        // local state.
        assertNotNull(server.lastRequest("fenvino_account_loginStatus"));
    }

    @Test
    public void testScreenOpensTheBundledJsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class);
        // TestActivity is built directly, with no extras, so its button wiring is all that decides
        // what opens.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_js).performClick();
        // The btn_js tap must start JsWebActivity with the bundled asset as its "url" extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///android_asset/js/appJsTest.html", opened.getStringExtra("url"));
        JsWebActivity page = Robolectric.buildActivity(JsWebActivity.class, opened).setup().get();
        // The intent TestActivity starts leaves the head bar hidden on the opened page.
        assertEquals(View.GONE, page.findViewById(R.id.headbar).getVisibility());
    }

    @Test
    public void jsTestPageLoadsItsAssetAndItsCallsAreAnswered() throws Exception {
        // The nickname is stored before the activity is built, so getUserInfo can return it in its
        // reply.
        SPUtils.getInstance().put("NICKNAME", "小林");
        JsWebTestActivity activity = Robolectric.buildActivity(JsWebTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JsWebTestActivity.class)).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("file:///android_asset/js/appJsTest.html", web.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("js/appJsTest.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("call('getUserInfo'"));
        }

        // In JsWebTestActivity the "android" interface is AppJsInterface, which exposes one method
        // per call name instead of WebJsHandler's single send.
        AppJsInterface app = (AppJsInterface) web.getJavascriptInterface("android");
        // No looper idle precedes the read below, so this reply is evaluated before getUserInfo
        // returns.
        app.getUserInfo("{\"req\":\"r1\"}", "cb1");
        JSONObject answer = answer(web);
        assertEquals("cb1", answer.getString("responseId"));
        JSONObject user = new JSONObject(answer.getString("responseData"));
        assertEquals("小林", user.getString("nickName"));
        // The reply echoes the request's "req" value under "request", next to the stored nickname.
        assertEquals("r1", user.getString("request"));

        // fenvino_app_info replies with the app's package name as resAppId and echoes the caller's
        // deviceId.
        app.fenvino_app_info("{\"appId\":\"web\",\"deviceId\":\"d9\"}", "cb2");
        JSONObject info = new JSONObject(answer(web).getString("responseData"));
        assertEquals("com.fenvino.android.yxszhfw", info.getString("resAppId"));
        assertEquals("d9", info.getString("deviceId"));

        // the address bar: empty is refused with a hint, an address is loaded
        activity.findViewById(R.id.btn_js).performClick();
        // The hint is shown as a toast, and idling lets it appear before toastText reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入网址", toastText());
        ((EditText) activity.findViewById(R.id.et_address)).setText("https://www.example.org/");
        activity.findViewById(R.id.btn_js).performClick();
        // Once the address field holds text, the same button loads it into the WebView instead of
        // showing the hint.
        assertEquals("https://www.example.org/", web.getLastLoadedUrl());
    }
}
