package com.fenvino.android.im;

import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.app.im.chat.ImClient;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;
import com.fenvino.app.im.search.ChatManager;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.SIXmppSendMessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.android.utils.StringUtils;

/**
 * The chat list data of the signed-in user: one ChatInfo per chat id (a peer's IM name or a group
 * id) with its last message, unread count, name, avatar, top and mute flags, loaded from IMDatabase
 * and kept there; the outgoing messages still being sent (getSendDatas); and the cached accounts
 * and groups. Messages that arrive on the app's connection update their chat and count as unread
 * unless the chat is open; the chat list screens hear of changes through ImListenerRegistry, at
 * most every ImClient polling round after messages arrive. The send list follows the statuses the
 * SDK reports, and a picture or video whose upload succeeded is sent (ChatHelper.sendAllFileMessage).
 */
public class ImDataManager implements SIXmppReceiveMessageListener, SIXmppSendMessageListener, UploadProgressListener, ImClient.ReceiveMsgListener {

    private static ImDataManager instance;

    private final Map<String, ChatInfo> datas = new ConcurrentHashMap<>();
    private final List<ImMessage> sendDatas = new CopyOnWriteArrayList<>();

    public static synchronized ImDataManager getInstance() {
        if (instance == null) {
            instance = new ImDataManager();
        }
        return instance;
    }

    private ImDataManager() {
        ImClient client = ImClient.getInstance();
        client.getConnection().addReceivedMessageListener(this);
        client.getConnection().addSendMessageListener(this);
        client.addAsynReceiveMsgListener(this);
        ImListenerRegistry.getInstance().addImSendImageLister(this);
        initHisitroyData();
    }

    /** Chat id → chat; the map the chat list screens read. */
    public Map<String, ChatInfo> getDatas() {
        return datas;
    }

    /** Outgoing messages not yet through (image and video uploads, resends). */
    public List<ImMessage> getSendDatas() {
        return sendDatas;
    }

    /** Loads the stored chats that are not in memory yet. */
    public void initHisitroyData() {
        for (ChatInfo info : ChatManager.getInstance().queryChatAll()) {
            if (!datas.containsKey(info.getChatId())) {
                fillInfo(info);
                datas.put(info.getChatId(), info);
            }
        }
    }

    /** Drops the data held in memory (at logout); the stored chats stay. */
    public void unInit() {
        datas.clear();
        sendDatas.clear();
    }

    /**
     * Makes message the last one of its chat (creating the chat) with its time, counts it unread when
     * it is new and the chat is not open, and stores the chat.
     */
    public void addMessageData(String chatId, ImMessage message, boolean isNew) {
        ChatInfo info = datas.get(chatId);
        if (info == null) {
            ChatInfo.Type type = message.chatInfoType != null ? message.chatInfoType : ChatInfo.Type.values()[message.chatType];
            info = new ChatInfo(chatId, type, new ArrayList<>());
            fillInfo(info);
            datas.put(chatId, info);
        }
        info.setLastMsg(message);
        info.setLastContentTime(message.msgTime);
        if (isNew && !info.isChatting()) {
            info.setNoReadMsgCount(info.getNoReadMsgCount() + 1);
        }
        ChatManager.getInstance().insertChatInfo(info);
        // the user's own message: the chat lists show it now (arrivals are told on ImClient's round)
        if (!isNew) notifyDataChanged(chatId);
    }

    public void clearChatListNewMsgCount(String chatId) {
        ChatInfo info = datas.get(chatId);
        if (info != null && info.getNoReadMsgCount() != 0) {
            info.setNoReadMsgCount(0);
            ChatManager.getInstance().updateChaInfo(info);
            notifyDataChanged(chatId);
        }
    }

    /** Unread messages over all chats. */
    public int getMessageNoReadCount() {
        return getMessageNoReadCount(datas.values());
    }

    /** Unread messages over the given chats. */
    public int getMessageNoReadCount(Collection<ChatInfo> chats) {
        int count = 0;
        for (ChatInfo info : chats) {
            count += info.getNoReadMsgCount();
        }
        return count;
    }

    public void deleteChatFromDb(String chatId) {
        datas.remove(chatId);
        ChatManager.getInstance().deleteChat(chatId);
    }

    public void notifyDataChanged(String chatId) {
        for (DataChangeListener listener : ImListenerRegistry.getInstance().getOnDataChangeListeners()) {
            listener.onDataChanged(chatId);
        }
    }

    public ImAccount getImAccountByUserid(String userId) {
        return ChatManager.getInstance().getImAccountById(userId);
    }

    public ImGroup getImGroupAccountById(String groupId) {
        return ChatManager.getInstance().getImGroupById(groupId);
    }

    /** Stores the account and shows its name and avatar on its chat. */
    public void insertImAccount(ImAccount account) {
        ChatManager.getInstance().insertAccount(account);
        for (ChatInfo info : datas.values()) {
            if (info.getChatType() != ChatInfo.Type.GROUP && MessageHelper.getUserId(info.getChatId()).equals(account.userId)) fillInfo(info);
        }
    }

    /** Stores the group and shows its name, avatar and flags on its chat. */
    public void insertImGroup(ImGroup group) {
        ChatManager.getInstance().insertGroupInfo(group);
        ChatInfo info = datas.get(group.groupId);
        if (info != null) fillInfo(info);
    }

    /** Copies the group's top and mute flags onto its chat. */
    public void updateGroupMuteAndTop(ImGroup group) {
        ChatInfo info = datas.get(group.groupId);
        if (info != null) {
            info.setTop(StringUtils.parseInt(group.isTop));
            info.setMute(StringUtils.parseInt(group.remind));
        }
    }

    /** The cached account (P2P) or group of the chat: name, avatar, school, flags. */
    private void fillInfo(ChatInfo info) {
        if (info.getChatType() == ChatInfo.Type.GROUP) {
            ImGroup group = getImGroupAccountById(info.getChatId());
            if (group != null) {
                info.setNikeName(group.groupName);
                info.setHeaderUrl(group.headerUrl);
                info.setTop(StringUtils.parseInt(group.isTop));
                info.setMute(StringUtils.parseInt(group.remind));
            }
        } else {
            ImAccount account = getImAccountByUserid(MessageHelper.getUserId(info.getChatId()));
            if (account != null) {
                info.setNikeName(account.nikeName);
                info.setHeaderUrl(account.headerUrl);
                info.setSchool(account.school);
                info.setIndentityUrl(account.indentityUrl);
            }
        }
    }

    /** A message in the app's format from someone else: chatId is the peer's IM name or the group id. */
    @Override
    public void receiveMessage(String chatId, SIXmppMessage message) {
        if (message.contentType != SIXmppMessage.ContentType.TYPE_72 || MessageHelper.fromMySelf(message)) return;
        ImMessage imMessage = MessageHelper.createMessage(message);
        imMessage.chatId = chatId;
        addMessageData(chatId, imMessage, true);
        imMessage.chatName = datas.get(chatId).getNikeName();
        imMessage.nikeName = ChatHelper.getUserName(imMessage.chatName, chatId);
        NotificationHelper.getInstance().notifyNotification(chatId, imMessage);
    }

    @Override
    public void viewMessage(String chatId, ArrayList list) {
    }

    @Override
    public void statusChanged(SIXmppMessage message) {
        ChatHelper.updateImessageStatus(message);
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> messages) {
    }

    /** The files of messages in the send list are on the server: the messages go out. */
    @Override
    public void onUploadSuccess(List<PublishImageEntity> data) {
        ChatHelper.sendAllFileMessage(sendDatas, data);
    }

    @Override
    public void onUploadError(List<PublishImageEntity> data) {
    }

    @Override
    public void onProgress(int percent, List<PublishImageEntity> data) {
    }

    /** ImClient's polling thread: messages came since the last round. */
    @Override
    public void receiveMsg() {
        notifyDataChanged(null);
    }
}
