/*
 * Drives LoadingActivity from a launcher intent through the consent dialog, visitor registration,
 * the offline retry and the cached open-screen ad. Results are checked in SPUtils preferences,
 * AppGlobals, the server's requests and tables, and the activity started next. Each test builds
 * the screen with launch(), waits for the consent dialog with privacyDialog() unless it stored
 * AGREE_PRIVACY first, and judges arrival at home with startedHome(). Preferences put before
 * launch choose the path, and the ad test needs its first launch to cache the ad before its second
 * launch starts.
 */
package com.fenvino.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.js.NewsJsInterface;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.utils.AdCacheUtils;
import com.fenvino.android.yxszhfw.R;

import java.util.List;
import java.util.Map;

import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The launch screen as a user starts the app: consent (its agreement pages), visitor account, retry, open-screen ad. */
public class LoadingActivityTest extends AppTestBase {

    /**
     * The MAIN/LAUNCHER intent is the one the home screen sends. setup() takes the activity
     * through create, start, resume and visible, so its first requests and dialogs are already
     * under way when this returns.
     */
    private static ActivityController<LoadingActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class);
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    private static Dialog privacyDialog() {
        // The dialog can be posted after setup returns, so this waits for a latest dialog that is
        // showing. It returns whichever dialog was shown last, so any later dialog would be
        // returned in place of the consent one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static boolean startedHome(Activity activity) {
        // Peeks without consuming the next started intent, so it can be polled repeatedly inside
        // await and still leave the intent for later checks. It is true only when that intent
        // targets TabBarActivity.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && TabBarActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAgreeRegistersVisitorAndOpensHome() {
        // Primes the server so its next rsaCheck call answers with code 2. The count taken before
        // launch makes the later assertion relative to this test's own requests.
        server.failNext("fenvino_server_gateway_rsaCheck", "2");
        int checks = server.requests("fenvino_server_gateway_rsaCheck").size();
        LoadingActivity activity = launch().get();
        Dialog dialog = privacyDialog();
        // The dialog must show the contentPath of the agreement row of type 6 exactly as stored.
        String agreement = (String) server.store().table("agreements").find("agreementType", "6").get("contentPath");
        assertEquals(agreement, ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Tapping btn_sure is the agree action. Its results are read back from the users table
        // through the userId the app saved in SPUtils.
        dialog.findViewById(R.id.btn_sure).performClick();
        await(() -> startedHome(activity));
        assertTrue(SPUtils.getInstance().getBoolean("AGREE_PRIVACY"));
        // The check answered "2" is sent again before the visitor is registered.
        assertEquals(checks + 2, server.requests("fenvino_server_gateway_rsaCheck").size());
        String userId = SPUtils.getInstance().getString("userId");
        Map<String, Object> visitor = server.store().table("users").find("userId", userId);
        // A new visitor is stored with status 0, and the same id must appear in AppGlobals and
        // YKUSERID, with USERTYPE 0.
        assertEquals("0", visitor.get("status"));
        assertEquals(userId, AppGlobals.userId);
        assertEquals(userId, SPUtils.getInstance().getString("YKUSERID"));
        assertEquals("0", SPUtils.getInstance().getString("USERTYPE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserWhoAgreesToThePrivacyTermsReachesHome() {
        // A stored userId, copied to AppGlobals, makes this a returning user. This test sets no
        // AGREE_PRIVACY, so consent is still asked.
        SPUtils.getInstance().put("userId", "u-returning");
        AppGlobals.userId = "u-returning";
        LoadingActivity activity = launch().get();
        privacyDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> startedHome(activity));
        assertTrue(SPUtils.getInstance().getBoolean("AGREE_PRIVACY"));
        // the open-screen ad it fetches is kept before the next test starts
        await(() -> AdCacheUtils.getLocalAdRes(0) != null);
    }

    @Test
    public void tapOnTheUserAgreementInTheConsentTextOpensItsPage() {
        LoadingActivity activity = launch().get();
        TextView content = privacyDialog().findViewById(R.id.content);
        // Takes the index of the quoted agreement name in the consent text and fires the
        // ClickableSpan covering its first character, as a tap on that link would.
        int at = content.getText().toString().indexOf("《用户协议》");
        ((Spanned) content.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        // getNextStartedActivity consumes the intent. The link must open WebViewActivity with the
        // service agreement url and title, while the consent dialog stays up.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example/m/agreement/service", web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(privacyDialog().isShowing());
        // Building the page from that same intent checks that its WebView really loads the url it
        // was given.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        assertEquals("http://www.app.example/m/agreement/service", webView.getLastLoadedUrl());

        // the page's link to the privacy policy calls the app's "android" object, which opens it
        ((NewsJsInterface) webView.getJavascriptInterface("android")).send("{\"type\":\"fenvino_app_showPolicy\","
                + "\"url\":\"http://www.app.example/m/agreement/privacy\",\"title\":\"隐私政策\"}", "c1");
        // The policy page is awaited rather than read at once, so the send call need not start it
        // synchronously.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent policy = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://www.app.example/m/agreement/privacy", policy.getStringExtra("url"));
    }

    @Test
    public void declineClosesTheLaunchScreen() {
        // The user count before launch lets the test prove that declining registers nobody.
        int users = server.store().table("users").size();
        LoadingActivity activity = launch().get();
        // btn_cancle is the decline action: the launch screen finishes, consent is not stored and
        // no activity is started.
        privacyDialog().findViewById(R.id.btn_cancle).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("AGREE_PRIVACY"));
        assertEquals(users, server.store().table("users").size());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void retryWithoutNetworkShowsTheToastAndWithNetworkRegisters() {
        // With consent already stored there is no dialog, so the first request goes out on launch.
        // failNext makes the rsa call fail with code 1 and message busy, which must leave the
        // state layout in its load-error view.
        SPUtils.getInstance().put("AGREE_PRIVACY", true);
        server.failNext("fenvino_server_gateway_rsa", "1", "busy");
        LoadingActivity activity = launch().get();
        View state = activity.findViewById(R.id.state);
        await(() -> state.getVisibility() == View.VISIBLE && ((com.fenvino.android.ui.weight.MylStateLayout) state).isLoadError());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Tapping the error view then only shows a toast and
        // does not reach home.
        shadowOf(cm).setActiveNetworkInfo(null);
        state.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(startedHome(activity));

        // With a connected Wi-Fi network, the next tap on the error view retries and home is
        // started.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        state.performClick();
        await(() -> startedHome(activity));
    }

    @Test
    public void returningUserSeesTheCachedAdAndSkipsToHome() {
        // Consent and a returning userId are stored before launch, so no consent dialog is waited
        // for.
        SPUtils.getInstance().put("AGREE_PRIVACY", true);
        SPUtils.getInstance().put("userId", "u-returning");
        AppGlobals.userId = "u-returning";
        // First launch: nothing cached yet, home at once; the ad is fetched and kept.
        LoadingActivity first = launch().get();
        // With no ad cached, home starts during setup. The intent is consumed so that the check on
        // the second launch does not see it.
        assertTrue(startedHome(first));
        shadowOf(first).getNextStartedActivity();
        await(() -> AdCacheUtils.getLocalAdRes(0) != null);

        // The second launch finds the ad cached. It shows a skip label starting with 跳过 and holds
        // home back until that label is tapped.
        LoadingActivity second = launch().get();
        TextView skip = second.findViewById(R.id.tv_time);
        assertNotNull(skip);
        await(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        assertFalse(startedHome(second));
        skip.performClick();
        await(() -> startedHome(second));
        // The most recent ad request must carry the stored userId.
        List<Map<String, Object>> adRequests = server.requests("fenvino_else_openads_getAdsInfo");
        assertEquals("u-returning", adRequests.get(adRequests.size() - 1).get("userId"));
    }
}
