// Stand-in for the IM SDK (com.sitech.oncon): hears the messages an account receives.
package com.sitech.oncon.api;

import java.util.ArrayList;

public interface SIXmppReceiveMessageListener {

    /**
     * id is the conversation: the sender's name for P2P, the group id for a group message.
     * Called on a background thread.
     */
    void receiveMessage(String id, SIXmppMessage message);

    /** Read receipts of a conversation. Nothing in the app marks messages read, so the stand-in never calls it. */
    void viewMessage(String id, ArrayList<SIXmppMessage> messages);
}
