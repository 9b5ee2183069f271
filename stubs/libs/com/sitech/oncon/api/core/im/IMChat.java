// Stand-in for the IM SDK (com.sitech.oncon): one conversation of a session (a peer or a group),
// from IMConnection.getChatManager().createChat(name) or getGroupChatManager().createChat(groupId).
package com.sitech.oncon.api.core.im;

import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppThreadInfo;

public class IMChat {

    private final IMConnection connection;
    private final String to;
    private final SIXmppThreadInfo.Type type;

    public IMChat(IMConnection connection, String to, SIXmppThreadInfo.Type type) {
        this.connection = connection;
        this.to = to;
        this.type = type;
    }

    /**
     * Sends a text without keeping it in a local store (the app keeps its own). Returns the message
     * with id, from, to, time, chatType, status STATUS_DRAFT; the send listeners then hear its
     * statuses (see IMRouter).
     */
    public SIXmppMessage sendTextMessageNoDB(String text) {
        SIXmppMessage message = new SIXmppMessage();
        message.textContent = text;
        return sendMessageNoDB(message);
    }

    /**
     * Sends a message the caller built (a resend keeps its id). to and chatType become this chat's;
     * from, time and status are set here; a missing id, content type or device is filled in.
     */
    public SIXmppMessage sendMessageNoDB(SIXmppMessage message) {
        return IMRouter.getInstance().send(connection, to, type, message);
    }
}
