/*
 * Sorts chats by larger getTop value first, and chats with equal values newest first through
 * ChatLastMsgComparator.
 */
package com.fenvino.android.im;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

public class ChatTopComparator implements Comparator<ChatInfo> {
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        int index = o2.getTop() - o1.getTop();

        if(index == 0) {
            return new ChatLastMsgComparator().compare(o1, o2);
        } else {
            return index;
        }

    }
}
