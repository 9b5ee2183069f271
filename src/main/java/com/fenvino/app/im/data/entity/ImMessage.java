/*
 * Room entity for table message_info. Fields with ColumnInfo are stored columns, while the Ignore
 * fields exist only in memory and carry display and transfer state for chat screens. Serializable
 * lets an instance be passed whole.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.io.Serializable;

@Entity(tableName = "message_info")
public class ImMessage implements Serializable {
    /**
     * 本地插入是数据库id 自增
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @Expose(serialize = false, deserialize = false)
    public long mid;

    /**
     * 交互消息ID
     */
    @ColumnInfo(name = "msg_id")
    public String msgId;

    /**
     * 发送者
     */
    @ColumnInfo(name = "form_id")
    public String formId;

    /**
     * 接收者
     */
    @ColumnInfo(name = "to_id")
    public String toId;

    /**
     * 消息类型
     */
    @ColumnInfo(name = "msg_type")
    public int msgType;

    /**
     * 消息时间
     */
    @ColumnInfo(name = "msg_time")
    public long msgTime;

    /**
     * 消息内容
     */
    @ColumnInfo(name = "msg_content")
    public String msgContent;

    /**
     * 发送状态
     */
    @ColumnInfo(name = "send_status")
    public int sendStatus;

    /**
     * 聊天类型
     */
    @ColumnInfo(name = "chat_type")
    public int chatType;


//---------------P2P消息需要的字段-----------------------------------

    @Ignore
    public int original;//是否为原图
    /**
     * Room does not fill ignored fields, so on rows read from the database progress is 0 and the
     * others hold their defaults.
     */
    @Ignore
    public int progress = 0;//进度

    @Ignore
    public long time4show; //展示时间

    @Ignore
    public SIXmppMessage.SourceType sourceType; //消息来源类型

//--------------chat列表刷新需要的字段------------------------------

    @Ignore
    public long time4showfirst;

    @Ignore
    public long idx4showfirst;

//-----------------聊天界面需要的字段--------------------------------

    @Ignore
    public ChatInfo.Type chatInfoType;//会话类型
    @Ignore
    public String headerUrl;
    @Ignore
    public String chatId;// 会话id
    @Ignore
    public String nikeName;//会话名称
    @Ignore
    public String school;//学校
    @Ignore
    public String indentityUrl;//用户身份
    @Ignore
    public String chatName;//导航名称
    @Ignore
    public InnerMessage innerMessage;

    public ImMessage() {

    }

    /**
     * Prints the stored fields except chatType and leaves out every ignored field.
     */
    @Override
    public String toString() {
        return "ImMessage{" +
                "mid=" + mid +
                ", msgId='" + msgId + '\'' +
                ", formId='" + formId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", msgContent='" + msgContent + '\'' +
                ", sendStatus=" + sendStatus +
                '}';
    }
}
