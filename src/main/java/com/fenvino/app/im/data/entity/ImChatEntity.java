package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the chat list in IMDatabase's chat_info table: the chat, its type (ChatInfo.Type
 * ordinal), a summary of its last message and the unread count.
 */
@Entity(tableName = "chat_info")
public class ImChatEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "cid")
    public long cid;

    @ColumnInfo(name = "chat_id")
    public String chatId;

    @ColumnInfo(name = "chat_type")
    public int chatType;

    @ColumnInfo(name = "last_content")
    public String lastContent;

    @ColumnInfo(name = "last_content_time")
    public long lastContentTime;

    @ColumnInfo(name = "last_send_user_id")
    public String lastSendUserId;

    @ColumnInfo(name = "last_content_type")
    public int lastContentType;

    @ColumnInfo(name = "no_read_msg_count")
    public int noReadMsgCount;

    /** The last text message's extension as JSON (added in version 5). */
    @ColumnInfo(name = "last_content_extion")
    public String lastContentExtion;
}
