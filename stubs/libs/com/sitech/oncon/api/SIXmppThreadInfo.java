// Stand-in for the IM SDK (com.sitech.oncon): the kind of a conversation thread.
package com.sitech.oncon.api;

public class SIXmppThreadInfo {

    /**
     * Stored as ordinal() in message_info.chat_type and read back with values()[i]; the app also
     * indexes ChatInfo.Type.values() (P2P, GROUP, BATCH) with these ordinals
     * (MessageHelper.createMessage), so the three constants keep that order.
     */
    public enum Type {
        P2P,
        GROUP,
        BATCH
    }
}
