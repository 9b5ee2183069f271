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
import com.fenvino.android.yxszhfw.R;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings → account management → account cancellation. */
public class AccountCancelTest extends AppTestBase {

    @Test
    public void confirmingTheCancellationClosesTheAccountPagesWithResultOk() {
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class)).setup().get();
        assertEquals("账号管理", ((TextView) manager.findViewById(R.id.title_text)).getText().toString());
        manager.findViewById(R.id.rl_acount_cancel).performClick();
        ShadowActivity.IntentForResult next = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(AccountCancelActivity.class.getName(), next.intent.getComponent().getClassName());

        AccountCancelActivity cancel = Robolectric.buildActivity(AccountCancelActivity.class, next.intent).setup().get();
        cancel.findViewById(R.id.btn_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_sure).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());

        shadowOf(manager).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
    }

    @Test
    public void backingOutAtEitherStepKeepsTheAccount() {
        ActivityController<AccountCancelActivity> page = Robolectric.buildActivity(AccountCancelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountCancelActivity.class)).setup();
        AccountCancelActivity cancel = page.get();
        cancel.findViewById(R.id.btn_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancle).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(cancel.isFinishing());
        cancel.findViewById(R.id.btn_cancle).performClick();
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
    }
}
