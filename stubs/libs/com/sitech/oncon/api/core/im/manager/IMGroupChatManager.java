// Stand-in for the IM SDK (com.sitech.oncon): a session's groups: their conversations and the group
// listeners. Membership lives in IMRouter's group registry.
package com.sitech.oncon.api.core.im.manager;

import com.sitech.oncon.api.SIXmppGroupManagerListener;
import com.sitech.oncon.api.SIXmppThreadInfo;
import com.sitech.oncon.api.core.im.IMChat;
import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.core.im.IMRouter;

public class IMGroupChatManager {

    private final IMConnection connection;

    public IMGroupChatManager(IMConnection connection) {
        this.connection = connection;
    }

    public void addGroupManagerListener(SIXmppGroupManagerListener listener) {
        IMRouter.getInstance().addGroupManagerListener(connection, listener);
    }

    public void removeGroupManagerListener(SIXmppGroupManagerListener listener) {
        IMRouter.getInstance().removeGroupManagerListener(connection, listener);
    }

    /** The conversation of a group: what is sent reaches the group's other members. */
    public IMChat createChat(String groupId) {
        return new IMChat(connection, groupId, SIXmppThreadInfo.Type.GROUP);
    }
}
