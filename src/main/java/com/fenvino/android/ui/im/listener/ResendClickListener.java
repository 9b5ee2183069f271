/*
 * Resends a failed message through the chat for toId when its error icon is tapped.
 */
package com.fenvino.android.ui.im.listener;

import android.view.View;

import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImMessage;

public class ResendClickListener implements View.OnClickListener{

    private String toId;
    private ImMessage message;

    public ResendClickListener(String toId, ImMessage message) {
        this.toId = toId;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ImClient.getInstance().getIMChatManager().createChat(toId).sendMessage(message);
    }
}
