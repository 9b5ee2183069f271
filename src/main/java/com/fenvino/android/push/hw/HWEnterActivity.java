/*
 * Opened from Huawei push notifications. It reads the chatId and title extras, opens the matching
 * chat screen and then finishes itself. The IM reconnect check from `PushBaseActivity` has already
 * run inside `super.onCreate`.
 */
package com.fenvino.android.push.hw;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.push.PushBaseActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class HWEnterActivity extends PushBaseActivity {
    /**
     * Interactive accounts open `InteractiveMessageActivity`. Ids starting with "myyuleaa" open
     * `ImMessageActivity`. Any other id longer than 7 characters opens `ImMessageActivity` with
     * chatType 1. For example, "12345678" (8 characters) opens with chatType 1, while "1234567"
     * opens nothing.
     */
    private void jump2activity(String chatId,String title){
        if (!StringUtils.isTrimEmpty(chatId)) {
            if (ChatHelper.isInteractvieAccount(chatId)) {
                Intent intent = new Intent(this, InteractiveMessageActivity.class);
                intent.putExtra("chatId", chatId);
                // The notification title is forwarded under the extra key nikeName.
                intent.putExtra("nikeName", title);
                startActivity(intent);
            } else if (chatId.startsWith("myyuleaa")) {
                Intent intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", chatId);
                intent.putExtra("nikeName", title);
                startActivity(intent);
            } else {
                if (chatId.length() > 7) {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("nikeName", title);
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                }
            }
        }
        // Runs on every path, including a blank chatId, so this entry screen never stays open.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no intent, nothing is routed and the activity stays open.
        if (getIntent()!=null) {
            String chatId = getIntent().getStringExtra("chatId");
            String title = getIntent().getStringExtra("title");
            LogUtils.e("chatid=" + chatId + ",title=" + title);
            jump2activity(chatId,title);
        }
    }
}
