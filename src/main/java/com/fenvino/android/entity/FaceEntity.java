/*
 * Wraps one page's EmojiEntity.EmojiBean items in a read-only rows list.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of emoji.
 */
public class FaceEntity {
    private List<EmojiEntity.EmojiBean> rows;

    public List<EmojiEntity.EmojiBean> getRows() {
        return rows;
    }
}
