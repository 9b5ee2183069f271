package com.fenvino.android.entity;

/**
 * One emoji menu entry; type "default" packs are fetched ahead, "collect" is the collection page.
 */
public class EmojiMenuEntity {
    private String memeId;
    private String icon;
    private String type;

    public String getMemeId() {
        return memeId;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }
}
