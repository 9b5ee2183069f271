/*
 * Manages one chat conversation, from sending messages to storing and reading them. The
 * constructor strips the country prefix from the username to get chatId, opens the message
 * database kept for that username, and looks up a group name. Most send methods follow the same
 * steps: build an InnerMessage of a numeric type, serialize it with Gson, attach push text, send
 * it through MessageSender, turn the returned SIXmppMessage into an ImMessage, and store it with
 * insertMessage. insertMessage keeps the message in the in-memory pendingMessages list and, for
 * new ids, also writes it to the DAO and the search index. Images and videos are stored first by
 * the create methods and later rewritten by updateMessage4Image after sending; queries page
 * through the DAO and convert rows with covertMsg.
 */
package com.fenvino.app.im.chat;

import com.google.gson.Gson;
import com.fenvino.app.im.search.ChatManager;
import com.fenvino.app.im.search.ImSearchRepository;
import com.fenvino.app.im.search.MessageDbManager;
import com.fenvino.app.im.data.db.ImMessageDatabase;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppThreadInfo;
import com.sitech.oncon.api.core.im.manager.IMConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;
import me.goldze.android.utils.AppEnv.AppGlobals;

/**
 * Holds per-conversation state; instances are built through the protected constructor, so callers
 * in this package or subclasses decide when a repository exists.
 */
public class ChatMessageRepository {

    /**
     * Database obtained for the raw username, including any country prefix, so "+86123" and "123"
     * ask MessageDbManager with different keys.
     */
    private ImMessageDatabase messageDb;
    /**
     * Id of the other party or group with the "+86"/"0086" prefix removed; used as the send target
     * and compared with toId to tell sent from received messages.
     */
    private String chatId = null;
    /**
     * Every ImMessage passed to insertMessage or insertMessage2 is appended here and never
     * removed; findMessage scans it to match send-status callbacks by id.
     */
    private List<ImMessage> pendingMessages;
    /**
     * Set only when the username carries a "+86" or "0086" prefix, or later through
     * setCountryCode; otherwise stays null.
     */
    private String countryCode=null;
    /**
     * Filled only when ChatManager knows a group with the username as id; stays null for other
     * chats, and getPushChatName returns it for every non-P2P type.
     */
    private String groupName;
    private Gson gson = new Gson();

    /**
     * Worked example: "+86123" gives countryCode "+86" and chatId "123", and "0086123" gives
     * chatId "123" as well, while "123" is kept as it is. A null username throws on startsWith.
     */
    protected ChatMessageRepository(String username) {
        if (username.startsWith("+86")||username.startsWith("0086")) {
            countryCode="+86";
            // 去掉国家码前缀（"+86" 为3位，"0086" 为4位）
            chatId = username.substring(username.startsWith("+86") ? 3 : 4,username.length());
        } else {
            chatId = username;
        }

        // The database is opened before pendingMessages is created; both must be ready before any
        // send or query method is called.
        messageDb = MessageDbManager.getInstance().getMessageDb(AppContext.getContext(), username);
        pendingMessages = new ArrayList<ImMessage>();
        // Usernames with this prefix skip the group lookup, so groupName stays null for them.
        if (!username.startsWith("myyuleaa")){
            ImGroup group = ChatManager.getInstance().getImGroupById(username);
            if (group!=null) this.groupName = group.groupName;
        }
    }

    /**
     * Prepares a database row for display: it sets sourceType and parses msgContent into
     * innerMessage. msgType is then replaced by the type string of that parsed content. The row
     * object is modified in place and also returned.
     */
    private ImMessage covertMsg(ImMessage msg) {
        // A row addressed to chatId was sent by the local user. With chatId "123", toId "123"
        // gives SEND_MESSAGE and any other toId gives RECEIVE_MESSAGE. A null toId throws here.
        if (msg.toId.equals(chatId)) {
            msg.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        } else {
            msg.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        InnerMessage message = MessageHelper.parserInnerMsg(msg.msgContent);
        msg.innerMessage = message;
        // The stored msgType column is overwritten by the type in the JSON body, so the body, not
        // the column, decides the displayed kind.
        msg.msgType = StringUtils.parseInt(message.getType());
        return msg;
    }

    /**
     * Builds an outgoing SIXmppMessage from a stored row, always as a TYPE_TEXT message from an
     * Android device. chatType and status come from the row's integer ordinals.
     */
    private SIXmppMessage covertMsg2(ImMessage msg) {
        SIXmppMessage xmppMessage = new SIXmppMessage();
        xmppMessage.device = SIXmppMessage.Device.DEVICE_ANDROID;
        xmppMessage.id = msg.msgId;
        xmppMessage.textContent = msg.msgContent;
        xmppMessage.from = msg.formId;
        if (ChatInfo.Type.P2P.ordinal()==msg.chatType) {
            xmppMessage.to= msg.toId;
        } else {
            xmppMessage.to = msg.toId;
        }
        // Depends on ImMessage.chatType holding an ordinal of SIXmppThreadInfo.Type; a value
        // outside values() throws ArrayIndexOutOfBoundsException.
        xmppMessage.chatType = SIXmppThreadInfo.Type.values()[msg.chatType];
        xmppMessage.contentType = SIXmppMessage.ContentType.TYPE_TEXT;
        xmppMessage.time = msg.msgTime;
        // The same direction rule as in covertMsg, applied to the copied to field.
        if (xmppMessage.to.equals(chatId)) {
            xmppMessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        } else {
            xmppMessage.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        // sendStatus is stored with ordinal() in createMessage, findMessage and updateMessage2, so
        // reordering SendStatus constants would change how every stored status reads back.
        xmppMessage.status = SIXmppMessage.SendStatus.values()[msg.sendStatus];
        return xmppMessage;
    }

    /**
     * Reverse of covertMsg2, used only by insertMessage2. msgType gets the ContentType ordinal,
     * not an InnerMessage type string, and chatType and sourceType are not copied.
     */
    private ImMessage createMessage(SIXmppMessage xmppMessage) {
        ImMessage message = new ImMessage();
        message.msgId = xmppMessage.id;
        message.msgContent = xmppMessage.textContent;
        message.formId = xmppMessage.from;
        message.toId = xmppMessage.to;
        message.msgType = xmppMessage.contentType.ordinal();
        message.msgTime = xmppMessage.time;
        message.sendStatus = xmppMessage.status.ordinal();
        return message;
    }

    /**
     * Returns an unsent draft from the logged-in user with a random UUID id and the current time.
     * chatType is left at the SIXmppMessage default when null is passed.
     */
    private SIXmppMessage createYxMessage(String toId, SIXmppMessage.ContentType type, SIXmppThreadInfo.Type chatType) {
        SIXmppMessage xmppMessage = new SIXmppMessage();
        xmppMessage.device = SIXmppMessage.Device.DEVICE_ANDROID;
        xmppMessage.from = IMConnectionManager.getInstance().getUsername();
        xmppMessage.id = UUID.randomUUID().toString();
        xmppMessage.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        xmppMessage.status = SIXmppMessage.SendStatus.STATUS_DRAFT;
        xmppMessage.atList = null;
        xmppMessage.time = System.currentTimeMillis();
        xmppMessage.to = toId;
        xmppMessage.contentType = type;
        if (chatType != null) xmppMessage.chatType = chatType;
        return xmppMessage;
    }

    /**
     * Id put into push text: the logged-in username for P2P chats, chatId for every other type.
     */
    private String getPushChatId(ChatInfo.Type type){
        if (ChatInfo.Type.P2P==type){
            return  IMConnectionManager.getInstance().getUsername();
        }else{
            return chatId;
        }
    }

    /**
     * Name put into push text: the global nickname for P2P chats, otherwise groupName, which may
     * be null.
     */
    private String getPushChatName(ChatInfo.Type type){
        if (ChatInfo.Type.P2P==type){
            return AppGlobals.nickName;
        }else{
            return groupName;
        }
    }

    /**
     * Stores a local image message of type "2" before any sending; the same object is later handed
     * to sendImageMessage, which finds this row again by its msgId.
     */
    public ImMessage createImageMessage(InnerMessage.Picture picture, String nickName, String header, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("2");
        innerMessage.setBody(picture);
        String msgContent = gson.toJson(innerMessage);
        // MessageHelper supplies the base message for chatId and the chat type; sender, id,
        // content and display fields are filled in after it.
        ImMessage message = MessageHelper.createMessage(chatId, type);
        message.formId = IMConnectionManager.getInstance().getUsername();
        message.msgId = UUID.randomUUID().toString();
        message.msgContent = msgContent;
        message.msgType = StringUtils.parseInt("2");
        message.innerMessage = innerMessage;
        message.headerUrl=header;
        message.nikeName=nickName;
        // Saved at once, so the image appears in local history and search before it is sent.
        insertMessage(message);
        return message;
    }

    /**
     * Same as createImageMessage for type "14". It stores nickname and header, which
     * sendVideoMessage later puts into the push text.
     */
    public ImMessage createVideoMessage(InnerMessage.Video video, String nickName, String header, ChatInfo.Type type) {
        // Video body type string; the same value is parsed into msgType on the next lines.
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("14");
        innerMessage.setBody(video);
        String msgContent = gson.toJson(innerMessage);
        ImMessage message = MessageHelper.createMessage(chatId, type);
        message.formId = IMConnectionManager.getInstance().getUsername();
        message.msgId = UUID.randomUUID().toString();
        message.msgContent = msgContent;
        message.msgType = StringUtils.parseInt("14");
        message.innerMessage = innerMessage;
        message.headerUrl=header;
        message.nikeName=nickName;
        insertMessage(message);
        return message;
    }

    /**
     * Deletes every row in this username's database, not only cached messages; pendingMessages is
     * not cleared.
     */
    public void deleteAllMessage() {
        messageDb.imMessageDao().deleteAll();
    }

    /**
     * Returns the DAO's result, which is expected to be the number of rows removed.
     */
    public int deleteById(String msgId) {
        return messageDb.imMessageDao().deleteById(msgId);
    }

    public ImMessage findById(String msgId) {
        return messageDb.imMessageDao().getById(msgId);
    }

    /**
     * Searches only pendingMessages, not the database, so messages from queries are not found. On
     * a match the cached object's sendStatus takes the callback's status ordinal. Returns null
     * when the id is not cached.
     */
    public ImMessage findMessage(SIXmppMessage xmppMessage) {
        for (ImMessage msg : pendingMessages) {
            if (msg.msgId.equals(xmppMessage.id)) {
                msg.sendStatus = xmppMessage.status.ordinal();
                return msg;
            }
        }
        return null;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public String getUsername() {
        return chatId;
    }

    /**
     * The message is always added to pendingMessages, even when its id already exists. The
     * database and the search index are written only when findById returns null, so inserting
     * twice gives one row but two cache entries.
     */
    public void insertMessage(ImMessage message) {
        pendingMessages.add(message);
        if (findById(message.msgId)==null) {
            messageDb.imMessageDao().insert(message);
            ImSearchRepository.getInstance().insertMessage(chatId, message);
        }
    }

    /**
     * Unlike insertMessage, this has no duplicate check, and it gives the search index the raw
     * SIXmppMessage rather than the converted row.
     */
    @Deprecated
    public void insertMessage2(SIXmppMessage message) {
        ImMessage msg = createMessage(message);
        pendingMessages.add(msg);
        messageDb.imMessageDao().insert(msg);
        ImSearchRepository.getInstance().insertMessage(chatId, message);
    }

    /**
     * Pages rows from the DAO. Only the exact string "desc" selects getByLimitDesc; null, "DESC"
     * or anything else reads ascending. Each row passes through covertMsg, so a null DAO result
     * gives an empty list.
     */
    public List<ImMessage> queryBy(int start, int size, String order) {
        List<ImMessage> msgList = null;
        if ("desc".equals(order))
            msgList = messageDb.imMessageDao().getByLimitDesc(start, size);
        else
            msgList = messageDb.imMessageDao().getByLimit(start, size);
        List<ImMessage> messages = new ArrayList<>();
        if (msgList != null)
            for (ImMessage msg : msgList) {
                LogUtils.e("query by =" + msg.toString());
                messages.add(covertMsg(msg));
            }
        return messages;
    }

    /**
     * Same paging rule as queryBy, but rows are turned into SIXmppMessage through covertMsg2
     * instead of being parsed into InnerMessage.
     */
    public List<SIXmppMessage> queryBy2(int start, int size, String order) {
        List<ImMessage> msgList = null;
        if ("desc".equals(order))
            msgList = messageDb.imMessageDao().getByLimitDesc(start, size);
        else
            msgList = messageDb.imMessageDao().getByLimit(start, size);
        List<SIXmppMessage> messages = new ArrayList<>();
        if (msgList != null)
            for (ImMessage msg : msgList) {
                LogUtils.e("query by =" + msg.toString());
                messages.add(covertMsg2(msg));
            }
        return messages;
    }

    /**
     * Pages rows of one stored msgType with the same "desc" rule, then parses each row with
     * covertMsg.
     */
    public List<ImMessage> queryByMsgType(int msgType, int start, int size, String order) {
        List<ImMessage> msgList = null;
        if ("desc".equals(order))
            msgList = messageDb.imMessageDao().getByTypeLimitDesc(msgType, start, size);
        else
            msgList = messageDb.imMessageDao().getByTypeLimit(msgType, start, size);

        List<ImMessage> messages = new ArrayList<>();
        if (msgList != null)
            for (ImMessage msg : msgList) {
                LogUtils.e("query by =" + msg.toString());
                messages.add(covertMsg(msg));
            }
        return messages;
    }

    public int queryCount() {
        return messageDb.imMessageDao().getCount();
    }

    /**
     * Returns the row's mid field; the id must already be stored, because the getById result is
     * used directly.
     */
    public long queryIndexById(String msgId) {
        return messageDb.imMessageDao().getById(msgId).mid;
    }

    /**
     * Album share, type "12". The push text is the bracketed label plus the album name, and it
     * uses the global header URL and the chat name and id chosen by getPushChatId and
     * getPushChatName.
     */
    public ImMessage sendAlbumShareMessage(InnerMessage.AlbumShare albumShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("12");
        innerMessage.setBody(albumShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush = MessageHelper.createPushText("[专辑]"+albumShare.getAlbumName(), getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        // msgContent now holds the JSON body together with push data. The stored row takes the
        // content of the returned send result, so the stored content includes that push data.
        msgContent = MessageHelper.createSendText(msgContent, msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        // The stored message is built from the send result, so its id and time come from what
        // MessageSender returned.
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        // Set from the type constant because the row built from the send result does not carry the
        // inner type by itself.
        fetchMsg.msgType = StringUtils.parseInt("12");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Competition share, type "8", built, sent and stored with the same steps as
     * sendAlbumShareMessage.
     */
    public ImMessage sendCompetitionShareMessage(InnerMessage.CompetitionShare competitionShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("8");
        innerMessage.setBody(competitionShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush= MessageHelper.createPushText("[真象]"+competitionShare.getCompetitionName(), getPushChatName(type), AppGlobals.headerUrl,pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("8");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Face message, type "16"; the push text is just the icon name, with no bracketed label.
     */
    public ImMessage sendFaceMessage(InnerMessage.Face face, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("16");
        innerMessage.setBody(face);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush=  MessageHelper.createPushText(face.getIconName(), getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("16");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Sends an image that createImageMessage already stored. Two JSON forms are made: the full
     * innerMessage is kept for the database, and a copy made by copyInnerPictureMessge is the one
     * sent with the push text.
     */
    public ImMessage sendImageMessage(ImMessage message) {
        InnerMessage body = MessageHelper.copyInnerPictureMessge(message.innerMessage);
        String msgContentDb = gson.toJson(message.innerMessage);
        String msgContentRaw = gson.toJson(body);
        String pushChatId=getPushChatId(message.chatInfoType);
        // The push text uses the nickname and header saved on the message, not the global profile
        // values.
        String msgPush=  MessageHelper.createPushText("[图片]", message.nikeName, message.headerUrl, pushChatId);
        msgContentRaw = MessageHelper.createSendText(msgContentRaw,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(message.chatInfoType);
        // Captured before sending because updateMessage4Image must find the row stored under the
        // draft's id. It then writes the id held by fetchMsg into that row.
        String oldMsgId = message.msgId;
        SIXmppMessage xmppMsg = MessageSender.getInstance().sendTextMessage(chatId, msgContentRaw, chatType, false);
        // Content, type and innerMessage are set again after this call, so the stored row keeps
        // the full database JSON and not the sent text.
        ImMessage fetchMsg = MessageHelper.createImageMessage(message,xmppMsg);
        fetchMsg.msgContent = msgContentDb;
        fetchMsg.msgType = StringUtils.parseInt("2");
        fetchMsg.innerMessage =message.innerMessage;
        updateMessage4Image(fetchMsg, oldMsgId);
        return fetchMsg;
    }

    /**
     * Image-text share, type "7"; the push text adds the share's content after the bracketed
     * label.
     */
    public ImMessage sendImageShareMessage(InnerMessage.ImageShare imageShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("7");
        innerMessage.setBody(imageShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush= MessageHelper.createPushText("[图文]"+imageShare.getContent(), getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("7");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * 为已有消息补充推送信息后发送
     */
    public ImMessage sendMessage(ImMessage message){
        // Resends an existing message. The chat type is taken from message.chatType as a
        // ChatInfo.Type ordinal, while covertMsg2 reads the same field as a SIXmppThreadInfo.Type
        // ordinal, so both enums must keep matching order.
        String body = MessageHelper.getPushMessageBody(message);
        ChatInfo.Type type = ChatInfo.Type.values()[message.chatType];
        String pushChatId=getPushChatId(type);
        String msgPush= MessageHelper.createPushText(body, getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        // The caller's message object is changed: push data is added to msgContent before
        // conversion.
        message.msgContent=MessageHelper.createSendText(message.msgContent,msgPush);

        // This path neither inserts nor updates a database row; callers that need the status saved
        // must call updateMessage or updateMessage2 themselves.
        SIXmppMessage xmppMsg  = MessageSender.getInstance().sendMessage(covertMsg2(message), false,false,false);
        ImMessage fetchMsg = MessageHelper.createMessage(xmppMsg);
        // The caller's msgContent ends up as the content of the send result.
        message.msgContent=fetchMsg.msgContent;
        return fetchMsg;
    }

    /**
     * Sends the given message through MessageSender with all three flags false, with no push text
     * and no storage.
     */
    public SIXmppMessage sendMessage2(SIXmppMessage xmppMessage){
       return MessageSender.getInstance().sendMessage(xmppMessage, false,false,false);
    }

    public void setCountryCode(String code){
        this.countryCode=code;
    }

    /**
     * Music share, type "6"; the push text is the bracketed label plus the song name.
     */
    public ImMessage sendMusicShareMessage(InnerMessage.MusicShare musicShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("6");
        innerMessage.setBody(musicShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush=  MessageHelper.createPushText("[音乐]"+musicShare.getSongName(),getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);

        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("6");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * News share, type "5"; the push text is the news title alone.
     */
    public ImMessage sendNewsShareMessage(InnerMessage.NewsShare newsShare, ChatInfo.Type type) {
        InnerMessage<InnerMessage.NewsShare> innerMessage = new InnerMessage();
        innerMessage.setType("5");
        innerMessage.setBody(newsShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush= MessageHelper.createPushText(newsShare.getTitle(), getPushChatName(type),AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);

        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("5");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Rank share, type "13"; the push text is the bracketed label plus the rank name.
     */
    public ImMessage sendRankShareMessage(InnerMessage.RankShare rankShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("13");
        innerMessage.setBody(rankShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush=  MessageHelper.createPushText("[榜单]"+rankShare.getRankName(), getPushChatName(type),AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);

        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("13");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Text with no extension. chatId is passed as the nickname and an empty string as the header
     * URL for the push text.
     */
    public ImMessage sendTextMessage(String msg, ChatInfo.Type chatType) {
        return sendTextMessage(msg, null, chatId, "", chatType);
    }

    @Deprecated
    public SIXmppMessage sendTextMessage2(String msg) {
        SIXmppMessage message = MessageSender.getInstance().sendTextMessage(chatId, msg, SIXmppThreadInfo.Type.P2P, false);
        insertMessage2(message);
        return message;
    }

    /**
     * Tribe share, type "10"; the push prefix comes from AppGlobals.tribePrefix instead of a fixed
     * label.
     */
    public ImMessage sendTribeShareMessage(InnerMessage.TribeShare tribeShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("10");
        innerMessage.setBody(tribeShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush=  MessageHelper.createPushText(AppGlobals.tribePrefix+tribeShare.getTribeName(), getPushChatName(type),AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("10");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Sends a video that createVideoMessage stored, with the same two-JSON split as
     * sendImageMessage. The outgoing message is built from the stored row through covertMsg2, and
     * its text and chat type are then replaced.
     */
    public ImMessage sendVideoMessage(ImMessage message) {
        InnerMessage body = MessageHelper.copyInnerVideoMessge(message.innerMessage);
        String msgContentDb = gson.toJson(message.innerMessage);
        String msgContentRaw = gson.toJson(body);
        String pushChatId=getPushChatId(message.chatInfoType);
        String msgPush=  MessageHelper.createPushText("[视频]", message.nikeName, message.headerUrl, pushChatId);
        msgContentRaw = MessageHelper.createSendText(msgContentRaw,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(message.chatInfoType);

        // covertMsg2 copies the row's id, sender, time and status into the outgoing message.
        // chatType is overwritten right after from chatInfoType, so the stored integer chatType
        // only needs to be a valid ordinal here.
        SIXmppMessage xmppMsg = covertMsg2(message);
        xmppMsg.textContent=msgContentRaw;
        xmppMsg.chatType=chatType;
        xmppMsg = MessageSender.getInstance().sendMessage(xmppMsg, false,false,false);
        // The caller's message gets the database JSON back before it is converted, so both objects
        // carry content without push data.
        message.msgContent=msgContentDb;
        ImMessage fetchMsg = MessageHelper.createImageMessage(message,xmppMsg);
        fetchMsg.msgContent = msgContentDb;
        fetchMsg.msgType = StringUtils.parseInt("14");
        fetchMsg.innerMessage =message.innerMessage;
        // The lookup key is the fetched message's own id, so a row is updated only if that id
        // matches the stored draft's id.
        updateMessage4Image(fetchMsg, fetchMsg.msgId);
        return fetchMsg;
    }

    /**
     * Video share, type "1"; the push text is only the bracketed video label, using the chat name
     * from getPushChatName.
     */
    public ImMessage sendVideoShareMessage(InnerMessage.VideoShare videoShare, ChatInfo.Type type) {
        InnerMessage<InnerMessage.VideoShare> innerMessage = new InnerMessage();
        innerMessage.setType("1");
        innerMessage.setBody(videoShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush= MessageHelper.createPushText("[视频]", getPushChatName(type),AppGlobals.headerUrl, pushChatId);
        msgContent= MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("1");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Web share, type "15"; the push text is the bracketed label plus the page title.
     */
    public ImMessage sendWebShareMessage(InnerMessage.WebShare webShare, ChatInfo.Type type) {
        InnerMessage innerMessage = new InnerMessage();
        innerMessage.setType("15");
        innerMessage.setBody(webShare);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(type);
        String msgPush=  MessageHelper.createPushText("[网页]"+webShare.getTitle(),getPushChatName(type), AppGlobals.headerUrl, pushChatId);
        msgContent = MessageHelper.createSendText(msgContent,msgPush);

        SIXmppThreadInfo.Type chatType = MessageHelper.getChatType(type);
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, msgContent, chatType, false);
        ImMessage fetchMsg= MessageHelper.createMessage(yxMsg);
        fetchMsg.msgType = StringUtils.parseInt("15");
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Copies only sendStatus and msgTime from the given message onto the stored row with the same
     * msgId; other fields of the argument are ignored. An unknown id does nothing.
     */
    public void updateMessage(ImMessage message) {
        ImMessage msg = messageDb.imMessageDao().getById(message.msgId);
        LogUtils.e("update start =="+message.msgId);
        if (msg!=null) {
            msg.sendStatus = message.sendStatus;
            msg.msgTime = message.msgTime;
            LogUtils.d("time=====local="+msg.msgTime+",server="+message.msgTime);
            int row = messageDb.imMessageDao().update(msg);
            LogUtils.e("update==" + row +",status="+msg.sendStatus+",msgid="+message.msgId);
            // A second read after the update, used only for logging.
            LogUtils.e("find update==,status="+messageDb.imMessageDao().getById(message.msgId).sendStatus);
        }
    }

    /**
     * Like updateMessage but keyed by the SIXmppMessage id, and only the status ordinal is copied;
     * the time is kept.
     */
    public void updateMessage2(SIXmppMessage xmppMessage) {
        ImMessage msg = messageDb.imMessageDao().getById(xmppMessage.id);
        if (msg!=null) {
            msg.sendStatus = xmppMessage.status.ordinal();
            int row = messageDb.imMessageDao().update(msg);
            LogUtils.e("update==" + row +",status="+msg.sendStatus);
            LogUtils.e("find update==,status="+messageDb.imMessageDao().getById(xmppMessage.id).sendStatus);
        }
    }

    /**
     * Reads the row under oldMsgId and writes the new msgId, status, time and content into it.
     * Changing the id inside update depends on how the DAO matches rows, which may be by mid
     * rather than msgId. Nothing happens when oldMsgId is not stored.
     */
    public void updateMessage4Image(ImMessage message, String oldMsgId) {
        ImMessage msg = messageDb.imMessageDao().getById(oldMsgId);
        LogUtils.e("updateMessage4Image =="+oldMsgId+"new id ="+message.msgId);
        if (msg!=null) {
            msg.msgId = message.msgId;
            msg.sendStatus = message.sendStatus;
            msg.msgTime = message.msgTime;
            msg.msgContent = message.msgContent;
            int row = messageDb.imMessageDao().update(msg);
            LogUtils.e("updateMessage4Image ==" + row +",status="+msg.sendStatus);
        }
    }

    /**
     * Main text send, type "0". The optional extension goes into the body. Push text is built from
     * the given nickname and header, and the send result is then stored with its content replaced
     * by the JSON without push data.
     */
    public ImMessage sendTextMessage(String msg, InnerMessage.Extension extension, String nikeName, String headerUrl, ChatInfo.Type chatType) {
        InnerMessage<String> innerMessage = new InnerMessage();
        innerMessage.setExtension(extension);
        innerMessage.setType("0");
        innerMessage.setBody(msg);
        String msgContent = gson.toJson(innerMessage);
        String pushChatId=getPushChatId(chatType);
        // The raw message text doubles as the push text, without any bracketed label.
        String msgPush= MessageHelper.createPushText(msg, nikeName,headerUrl, pushChatId);
        String sendText = MessageHelper.createSendText(msgContent,msgPush);
        SIXmppThreadInfo.Type type = MessageHelper.getChatType(chatType);
        // The push data goes only into sendText; msgContent stays as the JSON body and is what
        // gets stored.
        SIXmppMessage yxMsg  = MessageSender.getInstance().sendTextMessage(chatId, sendText, type, false);
        ImMessage fetchMsg = MessageHelper.createMessage(yxMsg);
        //本地保存不含推送信息的body
        fetchMsg.msgContent = msgContent;
        fetchMsg.msgType = StringUtils.parseInt("0");
        fetchMsg.innerMessage=innerMessage;
        insertMessage(fetchMsg);
        return fetchMsg;
    }

    /**
     * Overload that also filters by chat type. Its order rule and covertMsg conversion are the
     * same as the three-argument version. Both overloads take int arguments, so the argument count
     * alone picks which one runs.
     */
    public List<ImMessage> queryByMsgType(int chatType, int msgType, int start, int size, String order) {
        List<ImMessage> msgList = null;
        if ("desc".equals(order))
            msgList = messageDb.imMessageDao().getByTypeLimitDesc(chatType,msgType, start, size);
        else
            msgList = messageDb.imMessageDao().getByTypeLimit(chatType,msgType, start, size);

        List<ImMessage> messages = new ArrayList<>();
        if (msgList != null)
            for (ImMessage msg : msgList) {
                LogUtils.e("query by =" + msg.toString());
                messages.add(covertMsg(msg));
            }
        return messages;
    }
}
