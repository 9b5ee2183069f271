/*
 * Room row of table emoji_info: one emoji's id, type, description and placeholder, plus the
 * addresses and sizes of its animated and static images, all stored as text. The fields are public
 * and read through getters. update_time defaults to 0.
 */
package com.fenvino.android.data.source.local.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Cached emoji metadata, one row per emojiId; the columns are those AppDatabase's migration2To3 creates.
 */
@Entity(tableName = "emoji_info")
public class EmojiInfo {
    /**
     * A value of 0 lets SQLite assign the key on insert. EmojiInfoDao.update matches rows on this
     * id, while getByEmojiId looks rows up by emoji_id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "emoji_id")
    public String emojiId;

    @ColumnInfo(name = "emoji_type")
    public String emojiType;

    @ColumnInfo(name = "meme_id")
    public String memeId;

    @ColumnInfo(name = "emoji_desc")
    public String emojiDesc;

    @ColumnInfo(name = "placeholder")
    public String placeholder;

    @ColumnInfo(name = "dynamic_url")
    public String dynamicUrl;

    /**
     * Width and height are strings; parse them before doing any arithmetic with them.
     */
    @ColumnInfo(name = "dynamic_width")
    public String dynamicWidth;

    @ColumnInfo(name = "dynamic_height")
    public String dynamicHeight;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "width")
    public String width;

    @ColumnInfo(name = "height")
    public String height;

    /**
     * A row inserted without this column gets 0.
     */
    @ColumnInfo(name = "update_time", defaultValue = "0")
    public long updateTime;

    public String getEmojiId() {
        return emojiId;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public String getMemeId() {
        return memeId;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
