/*
 * Orders emoji beans by update time with the newest first; any exception, such as from a null
 * bean, makes the pair equal.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import java.util.Comparator;

public class EmojiUpdateTimeComparator implements Comparator<EmojiEntity.EmojiBean> {
    @Override
    public int compare(EmojiEntity.EmojiBean first, EmojiEntity.EmojiBean second) {
        try {

            if (first.getUpdateTime() == second.getUpdateTime()) {
                return 0;
            }

            // For times 200 and 100 this returns -1, so the bean with 200 sorts ahead.
            return first.getUpdateTime() > second.getUpdateTime() ? -1 : 1;
        } catch (Exception e) {

        }
        return 0;
    }
}
