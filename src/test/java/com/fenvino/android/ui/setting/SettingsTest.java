package com.fenvino.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.ui.main.me.MeTesting;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Settings (A11), account management → cancellation (A12) and About (A13). */
public class SettingsTest extends com.fenvino.android.testing.AppTestBase {

    @Before
    public void setUp() {
        // Clears the shared preferences first so a login flag left by an earlier test cannot
        // change which rows show.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        MeTesting.logout();
    }

    /**
     * Each call builds and sets up a fresh screen, so row visibility reflects the login state at
     * that moment.
     */
    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutSignsTheAccountOutOnTheServerAndInTheApp() {
        MeTesting.login(server, "m1", "小明");
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_loginout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_account).getVisibility());

        settings.findViewById(R.id.loginout).performClick();
        await(settings::isFinishing);

        // An empty token string on the server record shows the logout request reached the server.
        assertEquals("", server.store().table("users").find("userId", "m1").get("token"));
        assertFalse(SPUtils.getInstance().getBoolean("IS_LOGIN"));
        // The stored userId becomes "v-" plus the old id, so m1 gives v-m1 rather than an empty
        // value.
        assertEquals("v-m1", SPUtils.getInstance().getString("userId"));
    }

    @Test
    public void aVisitorSeesNoAccountRowsAndAFailedLogoutKeepsThePageOpen() {
        // Opened before any login in this test, so this screen is the visitor's view.
        SettingActivity visitor = openSettings();
        assertEquals(View.GONE, visitor.findViewById(R.id.ll_loginout).getVisibility());
        assertEquals(View.GONE, visitor.findViewById(R.id.rl_account).getVisibility());

        MeTesting.login(server, "m2", "小红");
        SettingActivity settings = openSettings();
        // Makes the next logout call fail with the given message; the toast shows that the answer
        // arrived.
        server.failNext("fenvino_public_account_out", "1", "退出失败");
        settings.findViewById(R.id.loginout).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(settings.isFinishing());
        // The flag stays true because a failed logout must not sign the user out locally.
        assertTrue(SPUtils.getInstance().getBoolean("IS_LOGIN"));
    }

    @Test
    public void aboutShowsTheServersCopyrightAndAgreementsAndChecksForUpdates() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_about).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());

        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        // The content is hidden until the server's answer arrives, so the wait needs the layout
        // visible and the developer text non-empty.
        await(() -> page.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && ((TextView) page.findViewById(R.id.tv_developer)).length() > 0);
        assertEquals("开发者：示例科技有限公司", ((TextView) page.findViewById(R.id.tv_developer)).getText().toString());
        assertEquals("《用户协议》", ((TextView) page.findViewById(R.id.tvXy)).getText().toString());
        assertEquals("《隐私政策》", ((TextView) page.findViewById(R.id.tvYS)).getText().toString());

        // Tapping the update row only has to make tv_newest visible; no other result of the check
        // is asserted.
        page.findViewById(R.id.verisonUpdate).performClick();
        await(() -> page.findViewById(R.id.tv_newest).getVisibility() == View.VISIBLE);
    }
}
