package com.fenvino.android.im;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

/**
 * Newest first, using lastMsg times when both chats have one and lastContentTime otherwise.
 */
public class ChatLastMsgComparator implements Comparator<ChatInfo> {
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        if(o1.getLastMsg() != null && o2.getLastMsg() != null) {
            if(o1.getLastMsg().msgTime > o2.getLastMsg().msgTime) {
                return -1;
            } else {
                return 1;
            }
        } else {
            if(o1.getLastContentTime() > o2.getLastContentTime()) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
