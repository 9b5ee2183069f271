package com.fenvino.android.im;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

public class ChatTopComparator implements Comparator<ChatInfo> {
    @Override
    public int compare(ChatInfo o1, ChatInfo o2) {
        // A higher top value sorts first. For example, o1 top 1 and o2 top 0 give -1, so o1 comes
        // first. Ties fall back to newest-first time order.
        int index = o2.getTop() - o1.getTop();

        if(index == 0) {
            if((o1.getLastMsg() != null ? o1.getLastMsg().msgTime : o1.getLastContentTime())
                    > (o2.getLastMsg() != null ? o2.getLastMsg().msgTime : o2.getLastContentTime())) {
                return -1;
            } else if((o1.getLastMsg() != null ? o1.getLastMsg().msgTime : o1.getLastContentTime())
                    < (o2.getLastMsg() != null ? o2.getLastMsg().msgTime : o2.getLastContentTime())) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return index;
        }

    }
}
