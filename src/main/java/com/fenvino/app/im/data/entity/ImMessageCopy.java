package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * A searchable copy of a message, an account or a group (see ContentType). The six stored columns
 * are those of IMSearchDatabase's FTS4 table im_message_info; SearchDbHelper's message table also
 * keeps userId, groupId and time.
 */
@Fts4
@Entity(tableName = "im_message_info")
public class ImMessageCopy implements Serializable {

    /** What a copy stands for; stored as the ordinal in content_type. */
    public enum ContentType {
        MSG,
        ACCOUNT,
        GROUP
    }

    @ColumnInfo(name = "chat_id")
    private String chat_id;

    @ColumnInfo(name = "msg_id")
    private String msg_id;

    @ColumnInfo(name = "from_id")
    private String fromId;

    @ColumnInfo(name = "msg_type")
    private String msgType;

    @ColumnInfo(name = "content")
    private String content;

    @ColumnInfo(name = "content_type")
    private int contentType;

    @Ignore
    private String userId;

    @Ignore
    private String groupId;

    @Ignore
    private long time;

    /** The sender of a group message, filled in for search results. */
    @Ignore
    private ImAccount imAccount;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ImAccount getImAccount() {
        return imAccount;
    }

    public void setImAccount(ImAccount imAccount) {
        this.imAccount = imAccount;
    }

    @Override
    public String toString() {
        return "ImMessageCopy{chat_id='" + chat_id + "', msg_id='" + msg_id + "', fromId='" + fromId
                + "', content='" + content + "', contentType=" + contentType + '}';
    }
}
