package com.fenvino.app.im.chat;

import android.content.Context;

import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.core.im.manager.ListenerManager;

import java.util.ArrayList;

/**
 * Sets up the IM part's own work on the app's connection, once: every message that arrives in the
 * app's wrapper format (TYPE_72) from someone else is stored in its conversation
 * (ChatMessageRepository, which also indexes it for the local search), whether or not a chat
 * screen is open. Called last in the ImClient constructor, so it must not ask ImClient for its
 * instance before a message comes.
 */
public class ImInitializer {

    private static ImInitializer instance;

    private boolean initialized;

    public static synchronized ImInitializer getInstance() {
        if (instance == null) {
            instance = new ImInitializer();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        ListenerManager.getInstance().addReceiverMessageListener(new SIXmppReceiveMessageListener() {
            @Override
            public void receiveMessage(String chatId, SIXmppMessage message) {
                if (message.contentType != SIXmppMessage.ContentType.TYPE_72 || MessageHelper.fromMySelf(message)) return;
                ImMessage imMessage = MessageHelper.createMessage(message);
                ImClient.getInstance().getIMChatManager().createChat(chatId).insertMessage(imMessage);
            }

            @Override
            public void viewMessage(String chatId, ArrayList list) {
            }
        });
    }
}
