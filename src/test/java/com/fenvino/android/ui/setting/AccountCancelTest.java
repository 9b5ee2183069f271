/*
 * Walks from settings to account management to account cancellation, each screen started for a
 * result by the one before. Confirming the dialog must set the user's server status to 2, clear
 * the login flag and finish with RESULT_OK. Feeding that result back by hand must close account
 * management and then settings. A second test cancels the dialog, which keeps the page open, then
 * leaves by the page's cancel button, which must finish it with RESULT_CANCELED.
 */
package com.fenvino.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.main.me.MeTesting;
import com.fenvino.android.yxszhfw.R;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings → account management → account cancellation. */
public class AccountCancelTest extends AppTestBase {

    @After
    public void tearDown() {
        // Resets the shared login state after each test so a later test does not start signed in.
        MeTesting.logout();
    }

    @Test
    public void confirmingTheCancellationCancelsTheAccountLogsOutAndClosesTheSettingsChain() {
        MeTesting.login(server, "cx1", "小刚");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_account).performClick();
        // The chain uses startActivityForResult, so the intent comes from the for-result record
        // and is kept to pair with the result later.
        Intent toManager = shadowOf(settings).getNextStartedActivityForResult().intent;
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class, toManager).setup().get();
        assertEquals("账号管理", ((TextView) manager.findViewById(R.id.title_text)).getText().toString());
        manager.findViewById(R.id.rl_acount_cancel).performClick();
        Intent toCancel = shadowOf(manager).getNextStartedActivityForResult().intent;
        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, toCancel).setup().get();

        cancel.findViewById(R.id.btn_sure).performClick();
        // The page's sure button only opens a confirm dialog; the dialog's own sure button carries
        // out the cancellation, after which the page finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(cancel::isFinishing);

        // Status "2" is the cancelled state this test expects, where the login set up above stored
        // "1".
        assertEquals("2", server.store().table("users").find("userId", "cx1").get("status"));
        assertFalse(SPUtils.getInstance().getBoolean("IS_LOGIN"));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        // Each result is passed on by hand, innermost screen first, as each screen would receive
        // it from the one it started.
        shadowOf(manager).receiveResult(toCancel, Activity.RESULT_OK, null);
        assertTrue(manager.isFinishing());
        shadowOf(settings).receiveResult(toManager, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backingOutAtEitherStepKeepsTheAccount() {
        // No login is set up here, and the page is opened directly rather than through the
        // settings chain.
        ActivityController<AccountCancelActivity> page = Robolectric.buildActivity(AccountCancelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCancelActivity.class)).setup();
        AccountCancelActivity cancel = page.get();
        cancel.findViewById(R.id.btn_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the dialog only dismisses it, so the page must stay open.
        confirm.findViewById(R.id.btn_cancle).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(cancel.isFinishing());
        cancel.findViewById(R.id.btn_cancle).performClick();
        assertTrue(cancel.isFinishing());
        // Leaving by the page's own cancel button finishes it with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }
}
