/*
 * Opens the home shell, switches to the 我的 tab and checks what it shows and starts, once for a
 * logged-in account and once for a visitor. The shell controller is kept in a static field so
 * tearDown can close it after every test. started idles the main looper before reading the next
 * started activity.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.yxszhfw.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Me tab of the home shell (E1): the account's name, or a login entry, and its entries. */
public class MeTabTest extends AppTestBase {

    /** The shell a test opened: closed after it, or its pending frames run in the next test's set-up. */
    private static ActivityController<TabBarActivity> shellScreen;

    @After
    public void tearDown() {
        MeTesting.logout();
        shellScreen.pause().stop().destroy();
    }

    /** The home shell as the launch screen opens it, on its "我的" tab. */
    private static TabBarActivity meTab() {
        shellScreen = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        TabBarActivity shell = shellScreen.get();
        byText(shell.getWindow().getDecorView(), "我的").performClick();
        await(() -> shell.findViewById(R.id.tv_nick_name) != null && shell.findViewById(R.id.tv_nick_name).isShown());
        return shell;
    }

    /**
     * Returns the class name of the next activity the shell started. Idling first runs click work
     * posted to the main looper, and the call throws if nothing was started.
     */
    private static String started(TabBarActivity shell) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(shell).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anAccountSeesItsNameAndOpensTheMessageCentre() {
        // The login happens before the shell is built, so the tab sees the account when it is
        // first shown.
        MeTesting.login(server, "tm1", "小明");
        TabBarActivity shell = meTab();
        assertEquals("小明", ((TextView) shell.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(View.GONE, shell.findViewById(R.id.tv_login).getVisibility());

        shell.findViewById(R.id.tv_msg_center).performClick();
        assertEquals(MsgCenterActivity.class.getName(), started(shell));
    }

    @Test
    public void aVisitorIsSentToLoginForCollectionsButSeesFans() {
        TabBarActivity shell = meTab();
        assertEquals(View.VISIBLE, shell.findViewById(R.id.tv_login).getVisibility());

        // Collections require an account, so the visitor is sent to the login screen.
        shell.findViewById(R.id.tv_collection).performClick();
        assertEquals("com.fenvino.android.ui.login.MLoginActivity", started(shell));
        // Fans open without a login. The type extra must be 1, and since getIntExtra defaults to
        // 0, a missing extra fails the check.
        shell.findViewById(R.id.tv_fans).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fans = shadowOf(shell).getNextStartedActivity();
        assertEquals(FanssActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("type", 0));
    }
}
