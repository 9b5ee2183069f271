// Stand-in for the IM SDK (com.sitech.oncon): a session's P2P conversations.
package com.sitech.oncon.api.core.im.manager;

import com.sitech.oncon.api.SIXmppThreadInfo;
import com.sitech.oncon.api.core.im.IMChat;
import com.sitech.oncon.api.core.im.IMConnection;

public class IMChatManager {

    private final IMConnection connection;

    public IMChatManager(IMConnection connection) {
        this.connection = connection;
    }

    /** The conversation with another account (its IM user name). */
    public IMChat createChat(String username) {
        return new IMChat(connection, username, SIXmppThreadInfo.Type.P2P);
    }
}
