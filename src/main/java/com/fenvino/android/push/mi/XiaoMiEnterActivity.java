/*
 * Opened from Xiaomi push notifications. It reads the chatId and title extras, opens the matching
 * chat screen and finishes. The base class runs its IM reconnect check before this routing.
 */
package com.fenvino.android.push.mi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.push.PushBaseActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class XiaoMiEnterActivity extends PushBaseActivity {
    /**
     * Interactive accounts go to `InteractiveMessageActivity` and ids starting with "myyuleaa" go
     * to `ImMessageActivity`. Any other id longer than 7 characters opens `ImMessageActivity` with
     * chatType 1. A 5-character id such as "abcde" opens nothing.
     */
    private void jump2activity(String chatId,String title){
        if (!StringUtils.isTrimEmpty(chatId)) {
            if (ChatHelper.isInteractvieAccount(chatId)) {
                Intent intent = new Intent(this, InteractiveMessageActivity.class);
                intent.putExtra("chatId", chatId);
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
        // Finishes on every path, including a null or blank chatId.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give null, which the blank check then treats as nothing to open.
        String chatId = getIntent().getStringExtra("chatId");
        String title = getIntent().getStringExtra("title");
        LogUtils.e("chatid="+chatId+",title="+title);
        jump2activity(chatId,title);
    }
}
