/*
 * Holds one conversation as the chat list shows it: its id and type, display fields, unread count,
 * a summary of the last message, and the mute, top and selection flags. Recent messages sit in
 * lastMsgs. setLastMsg appends to it under a time check and getLastMsg reads from its end.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatInfo {
    /**
     * 会话ID
     */
    private String chatId;
    /**
     * 会话类型
     */
    private Type chatType;
    /**
     * 头像
     */
    public String headerUrl;
    /**
     * 最近的消息
     */
    private List<ImMessage> lastMsgs;
    /**
     * 学校
     */
    public String school;
    /**
     * 身份
     */

    public String indentityUrl;
    /**
     * 昵称
     */
    public String nikeName;

    /**
     * 聊天id
     */
    private long cid;

    /**
     * 未读消息数
     */
    private int noReadMsgCount;
    /**
     * 最后一条消息内容
     */
    private String lastContent;
    /**
     * 最后一条消息类型
     */
    private int lastContentType;
    /**
     * 最后一条消息发送人
     */
    private String lastSendUserId;

    /**
     * 最后一条消息时间
     */
    private long lastContentTime;

    public boolean ischeck;//是否被选中 默认为false

    private boolean chatting;//是否正在会话 正在会话为true

    /**
     * mute and top take the Mute and Top constants at the end of the class, 1 for on and 0 for
     * off, and both start at 0.
     */
    private int mute;//是否免打扰

    private int top=0;//是否置顶 0 :表示不置顶

    //---------------------------getter / setter------------------------------------------------------------
    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Type getChatType() {
        return chatType;
    }

    public void setChatType(Type chatType) {
        this.chatType = chatType;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public void setNoReadMsgCount(int noReadMsgCount) {
        this.noReadMsgCount = noReadMsgCount;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public int getLastContentType() {
        return lastContentType;
    }

    public void setLastContentType(int lastContentType) {
        this.lastContentType = lastContentType;
    }

    public String getLastSendUserId() {
        return lastSendUserId;
    }

    public void setLastSendUserId(String lastSendUserId) {
        this.lastSendUserId = lastSendUserId;
    }

    public long getLastContentTime() {
        return lastContentTime;
    }

    public void setLastContentTime(long lastContentTime) {
        this.lastContentTime = lastContentTime;
    }

    public ChatInfo() {
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public boolean isChatting() {
        return chatting;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setChatting(boolean chatting) {
        this.chatting = chatting;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIndentityUrl() {
        return indentityUrl;
    }

    public void setIndentityUrl(String indentityUrl) {
        this.indentityUrl = indentityUrl;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    /**
     * Counts lastMsgs and returns 0 while no list exists yet.
     */
    public int getLaseMsgSize() {
        if (lastMsgs == null) return 0;
        return lastMsgs.size();
    }

    /**
     * Creates the list on first use and always keeps the first message. Later ones are added only
     * if their msgTime is at least that of element 0, the oldest kept, not the newest. With times
     * [100, 300], adding 200 is accepted and becomes the last, adding 100 is accepted, and adding
     * 50 is dropped. Calls are synchronized on this instance.
     */
    public synchronized void setLastMsg(ImMessage msgInfo) {
        if (lastMsgs == null) lastMsgs = new ArrayList<>();

        if (lastMsgs.size() == 0) {
            lastMsgs.add(msgInfo);
        } else if (lastMsgs.get(0).msgTime <= msgInfo.msgTime)
            lastMsgs.add(msgInfo);
    }

    /**
     * Returns the most recently appended message, or null when the list is absent or empty.
     */
    public ImMessage getLastMsg() {
        if (lastMsgs == null) return null;
        return lastMsgs.size() > 0 ? lastMsgs.get(lastMsgs.size() - 1) : null;
    }

    /**
     * Keeps the caller's list itself, so later setLastMsg calls append to that same list. A null
     * list is replaced by a new one on the first setLastMsg.
     */
    public ChatInfo(String chatId, Type type, List<ImMessage> lastMsgs) {
        this.chatId = chatId;
        this.chatType = type;
        this.lastMsgs = lastMsgs;
    }

    /**
     * Conversation kinds; ImMessage.chatInfoType uses the same enum.
     */
    public enum Type {
        P2P      ,
        GROUP    , //群聊
        BATCH    //批量群发
    }

    public static class Top {
        public static final int TOP = 1;
        public static final int UN_TOP = 0;
    }

    public static class Mute {
        public static final int MUTE = 1;
        public static final int UN_MUTE = 0;
    }
}
