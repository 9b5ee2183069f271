// Stand-in for the IM SDK (com.sitech.oncon): one IM message, with the public fields and nested enums
// the app reads and writes. Written from the app's callers; see IMRouter for how messages travel.
package com.sitech.oncon.api;

import java.util.ArrayList;

public class SIXmppMessage {

    /**
     * Where a message stands for its own account. Stored nowhere as a number (ImMessage.sourceType
     * is @Ignore), so the order is kept plausible only.
     */
    public enum SourceType {
        SEND_MESSAGE,
        RECEIVE_MESSAGE
    }

    /**
     * The app stores ordinal() in message_info.send_status and reads it back with values()[i].
     * From the callers: STATUS_DRAFT is 1 (MessageHelper.createMessage stores new image/video drafts
     * with it and ChatHelper re-uploads stored pictures/videos whose status is 1) and STATUS_ERROR is 4
     * (ChatHelper.addNoSendingMessage takes 1 or 4 as "not yet sent"); STATUS_READED is neither
     * (ImageVideoUploader marks uploads in flight with it, and they must not be picked up again).
     * STATUS_SENT (0) and STATUS_ARRIVED (2) are the statuses this stand-in reports between draft and
     * error; their places (and READED at 3) are not shown by the code.
     */
    public enum SendStatus {
        STATUS_SENT,     // 0: taken by the server (stored)
        STATUS_DRAFT,    // 1: built, not yet sent
        STATUS_ARRIVED,  // 2: handed to the addressee
        STATUS_READED,   // 3: read by the addressee
        STATUS_ERROR     // 4: could not be sent
    }

    /**
     * TYPE_TEXT is what the app sends; a received text holding the "type=72" wrapper
     * (MessageHelper.createSendText) arrives as TYPE_72. TYPE_TEXT is 0: the deprecated
     * ChatMessageRepository.insertMessage2 stores contentType.ordinal() as msgType, where 0 is text.
     * TYPE_72's place is not shown by the code.
     */
    public enum ContentType {
        TYPE_TEXT,
        TYPE_72
    }

    /** The sending device; the app only ever sets DEVICE_ANDROID. */
    public enum Device {
        DEVICE_ANDROID
    }

    public String id;
    public String from;
    public String to;
    public String textContent;
    public String nickname;
    public long time;
    public SendStatus status;
    public SourceType sourceType;
    public ContentType contentType;
    public SIXmppThreadInfo.Type chatType;
    public Device device;
    public ArrayList<String> atList;

    // Display helpers filled by MessageHelper.sortMsgsShowtime2.
    public long time4show;
    public long time4showfirst;
    public int idx4showfirst;
}
