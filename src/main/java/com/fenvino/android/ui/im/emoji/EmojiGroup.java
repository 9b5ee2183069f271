/*
 * Holds one group of emoji beans together with the group's id, icon and menu entity. The fields
 * are plain getter and setter pairs with no checks. The emojis list is kept as the reference the
 * caller gave, and any of the four values stays null until it is set.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

public class EmojiGroup {
    private String emojiId;
    private List<EmojiEntity.EmojiBean> emojis;
    private String icon;
    private EmojiMenuEntity menuEntity;

    public String getEmojiId() {
        return emojiId;
    }

    public List<EmojiEntity.EmojiBean> getEmojis() {
        return emojis;
    }

    public String getIcon() {
        return icon;
    }

    public EmojiMenuEntity getMenuEntity() {
        return menuEntity;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojis(List<EmojiEntity.EmojiBean> emojis) {
        this.emojis = emojis;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuEntity(EmojiMenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }
}
