package com.fenvino.app.im.chat;

import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppThreadInfo;
import com.sitech.oncon.api.core.im.IMChat;
import com.sitech.oncon.api.core.im.IMConnection;

/**
 * Sends messages through ImClient's connection, to a person (P2P) or a group. The app keeps its
 * own message store (ChatMessageRepository), so the SDK's sends that store nothing are used; the
 * flags the callers pass (all false) change nothing here. The returned message carries the id,
 * sender, addressee, time and status the SDK gave it; later statuses come to the send listeners
 * under the same id.
 */
public class MessageSender {

    private static MessageSender instance;

    public static synchronized MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public SIXmppMessage sendTextMessage(String to, String text, SIXmppThreadInfo.Type chatType, boolean storeInSdk) {
        return chat(to, chatType).sendTextMessageNoDB(text);
    }

    /** Sends a message built by the caller, keeping its id (a resend). */
    public SIXmppMessage sendMessage(SIXmppMessage message, boolean storeInSdk, boolean flag2, boolean flag3) {
        return chat(message.to, message.chatType).sendMessageNoDB(message);
    }

    private IMChat chat(String to, SIXmppThreadInfo.Type chatType) {
        IMConnection connection = ImClient.getInstance().getConnection();
        if (chatType == SIXmppThreadInfo.Type.GROUP) {
            return connection.getGroupChatManager().createChat(to);
        }
        return connection.getChatManager().createChat(to);
    }
}
