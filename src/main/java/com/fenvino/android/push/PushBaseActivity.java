/*
 * Base for the push entry activities. In `super.onCreate` it checks the stored IS_LOGIN flag and,
 * if the IM connection reports disconnected, calls `ChatHelper.imlogin()`. Subclasses call
 * `super.onCreate` first, so this check runs before they route to a chat screen.
 */
package com.fenvino.android.push;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.im.ChatHelper;
import com.sitech.oncon.api.core.im.manager.IMConnectionManager;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.SPUtils;

public class PushBaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SPUtils.getInstance().getBoolean("IS_LOGIN")) {
            LogUtils.e("imlogin connect="+IMConnectionManager.getInstance().isConnected());
            // The connection state is logged first and then read again here. A user who is not
            // logged in never triggers an IM login.
            if (!IMConnectionManager.getInstance().isConnected()) {
                ChatHelper.imlogin();
            }
        }
    }
}
