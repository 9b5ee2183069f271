// Stand-in for the IM SDK (com.sitech.oncon): hears the send status of the messages an account sends.
package com.sitech.oncon.api;

import java.util.ArrayList;

public interface SIXmppSendMessageListener {

    /** A copy of the sent message (same id) with its new status and server time. Called on a background thread. */
    void statusChanged(SIXmppMessage message);

    /** Several status changes at once; the stand-in reports one message at a time and never calls it. */
    void statusChanged(ArrayList<SIXmppMessage> messages);
}
