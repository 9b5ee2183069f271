package com.fenvino.android.im;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

/**
 * Newest first, using each chat's lastMsg time when it has one and its lastContentTime otherwise.
 */
public class ChatLastMsgComparator implements Comparator<ChatInfo> {
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        return Long.compare(sortTime(o2), sortTime(o1));
    }

    private static long sortTime(ChatInfo chat) {
        return chat.getLastMsg() != null ? chat.getLastMsg().msgTime : chat.getLastContentTime();
    }
}
