/*
 * Orders ImMessage objects by ascending msgTime, so sorting a list puts the earliest time first;
 * for example, msgTime 5 against 9 returns -1.
 */
package com.fenvino.android.im;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator<ImMessage> {
    @Override
    public int compare(ImMessage lhs, ImMessage rhs) {
        try {
            if (lhs.msgTime == rhs.msgTime) {
                return 0;
            } else if (lhs.msgTime > rhs.msgTime) {
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
        }
        // Reached only when the comparison throws, for example on a null message, and that pair
        // then compares as less.
        return -1;
    }
}
