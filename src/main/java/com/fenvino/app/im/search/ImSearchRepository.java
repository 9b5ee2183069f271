/*
 * Keeps a full-text search index of chat messages, accounts and groups in SearchDatabase and turns
 * keyword matches into display results. The insert and update methods convert each source object
 * into an ImMessageCopy whose contentType marks it as a message, an account or a group. getSearch2
 * runs one match that comes back split by kind and groups the message hits by chat id. It then
 * resolves accounts and groups through ChatManager, so what it returns depends on ChatManager's
 * records. Callers reach the class through the lazily created getInstance singleton.
 */
package com.fenvino.app.im.search;

import android.annotation.SuppressLint;

import com.fenvino.app.im.data.db.SearchDatabase;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;
import com.fenvino.app.im.message.MessageHelper;
import com.sitech.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import me.goldze.android.utils.LogUtils;
import me.goldze.android.utils.StringUtils;

public class ImSearchRepository {
    private static ImSearchRepository instance;

    private ImSearchRepository() { }

    @SuppressLint("NewApi")
    @Deprecated
    public List<ImSearchResult> getSearch(String keyword) {

        List<ImSearchResult> results = new ArrayList<>();
        if (!StringUtils.isTrimEmpty(keyword)) {
            List<ImMessageCopy> list= getMatch(keyword);
            Map<String, List<ImMessageCopy>> map = list.stream().collect(Collectors.groupingBy(o -> o.getChat_id()));
            return results;
        } else {
            return results;
        }

    }

    @SuppressLint("NewApi")
    public ImSearchResult getSearch2(String keyword) {
        // A blank or whitespace-only keyword returns null rather than an empty result, so callers
        // must check for null.
        if (!StringUtils.isTrimEmpty(keyword)) {
            ImMsgAccSearchResult msgAccSearchResult = getMatch2(keyword);
            // Message hits are bucketed by chat id: three hits in chat A and one in chat B give
            // two entries, and each becomes one ImMsgSearchResult.
            Map<String, List<ImMessageCopy>> map = msgAccSearchResult.getMessageCopy().stream().collect(Collectors.groupingBy(o -> o.getChat_id()));
            List<ImMsgSearchResult> msgSearchResults = searchAccount(map).values().stream().collect(Collectors.toList());
            List<ImAccount> accounts = searchAcc(msgAccSearchResult.getAccount());
            // The TreeSet below compares only chat ids, so of two group hits with id G the first
            // one met is kept and the other is dropped, and the list passed on is sorted by chat
            // id.
            List<ImMessageCopy> groups = msgAccSearchResult.getGroups();
            // de-duplicate group entries by chat id
            List<ImGroup> imGroups = searchGroup(groups.stream().collect(Collectors.collectingAndThen(
                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(ImMessageCopy::getChat_id))), ArrayList::new)));
            ImSearchResult searchResult = new ImSearchResult();
            searchResult.setAccount(accounts);
            searchResult.setMessageCopy(msgSearchResults);
            searchResult.setGroups(imGroups);
            return searchResult;
        } else {
            return null;
        }
    }

    public void closeDb() {
        SearchDatabase.getInstance().closeDb();
    }

    /**
     * Builds the copy through MessageHelper.createMsg for ImMessage, while the SIXmppMessage
     * overload below uses this class's own createMsg.
     */
    public boolean insertMessage(String chat_id, ImMessage msg) {
        ImMessageCopy copy = MessageHelper.createMsg(chat_id, msg);
        return SearchDatabase.getInstance().insertMessage(copy);
    }

    private static ImMessageCopy createMsg(String chatId, SIXmppMessage imMessage) {
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(chatId);
        copy.setFromId(imMessage.from);
        // Stores the chat type's ordinal as text and the content type as an ordinal; reordering
        // either enum changes how rows already in the index are read.
        copy.setMsgType(String.valueOf(imMessage.chatType.ordinal()));
        copy.setMsg_id(imMessage.id);
        copy.setContent(imMessage.textContent);
        copy.setContentType(ImMessageCopy.ContentType.MSG.ordinal());
        return copy;
    }

    public boolean insertMessage(String id, SIXmppMessage sixmessage) {
        ImMessageCopy copy = createMsg(id, sixmessage);
        return SearchDatabase.getInstance().insertMessage(copy);
    }

    private static ImMessageCopy createMsg(ImAccount account) {
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(account.userId);
        // Account rows become searchable by school and nickname together, joined with no
        // separator.
        copy.setContent(account.school + account.nikeName);
        copy.setUserId(account.userId);
        copy.setContentType(ImMessageCopy.ContentType.ACCOUNT.ordinal());
        return copy;
    }

    /**
     * Looks for an existing row by the account's user id, which createMsg also stores as the chat
     * id. A second call for the same account therefore updates that row instead of inserting
     * another.
     */
    public boolean insertAccount(ImAccount account) {
        ImMessageCopy copy = createMsg(account);
        ImMessageCopy copy1 = SearchDatabase.getInstance().findImMessageByChatId(account.userId);
        if (copy1 != null) {
            return SearchDatabase.getInstance().updateMessage(copy);
        } else {
            return SearchDatabase.getInstance().insertMessage(copy);
        }

    }

    private static ImMessageCopy createGroupAccountMsg(ImGroup group) {
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(group.groupId);
        copy.setContent(group.groupName);
        copy.setGroupId(group.groupId);
        copy.setContentType(ImMessageCopy.ContentType.GROUP.ordinal());
        return copy;
    }

    /**
     * Inserts directly; changes to an existing group go through updateGroupAccount.
     */
    public boolean insertGroupAccount(ImGroup group) {
        ImMessageCopy copy = createGroupAccountMsg(group);
        return SearchDatabase.getInstance().insertMessage(copy);
    }

    public boolean updateAccount(ImAccount account) {
        ImMessageCopy copy = createMsg(account);
        return SearchDatabase.getInstance().updateMessage(copy);
    }

    public boolean updateGroupAccount(ImGroup group) {
        ImMessageCopy copy = createGroupAccountMsg(group);
        // Uses the database's group-specific update rather than updateMessage.
        return SearchDatabase.getInstance().updateGroup(copy);
    }

    public List<ImMessageCopy> getMatch(String keyword) {
        List<ImMessageCopy> list = SearchDatabase.getInstance().match(keyword);
        for (ImMessageCopy copy : list) {
            LogUtils.e("match=" + copy.toString());
        }
       return list;
    }

    public ImMsgAccSearchResult getMatch2(String keyword) {
        return SearchDatabase.getInstance().matcham(keyword);
    }

    /**
     * Resolves each account hit by its chat id, which holds the user id for account rows; the
     * output keeps the hit order, with one entry per hit.
     */
    private List<ImAccount> searchAcc(List<ImMessageCopy> accList) {
        List<ImAccount> ImAccountList = new ArrayList<>();
        for (ImMessageCopy account : accList) {
            ImAccount acc = ChatManager.getInstance().getImAccountById(account.getChat_id());
            ImAccountList.add(acc);
        }
        return ImAccountList;
    }

    private List<ImGroup> searchGroup(List<ImMessageCopy> groupList) {
        List<ImGroup> resultList = new ArrayList<>();
        for (ImMessageCopy msgCopy : groupList) {
            // Groups that ChatManager does not return are left out of the result.
            ImGroup group =  ChatManager.getInstance().getImGroupById(msgCopy.getChat_id());
            if (group != null) {
                resultList.add(group);
            }
        }
        return resultList;
    }


    private Map<String, ImMsgSearchResult> searchAccount(Map<String, List<ImMessageCopy>> map) {
        Map<String, ImMsgSearchResult> searchResults = new HashMap<>();
        for (Map.Entry<String, List<ImMessageCopy>> entry : map.entrySet()) {
            String key = entry.getKey();
            // Chat ids that start with this prefix are handled as one-to-one chats and resolved to
            // an account through MessageHelper.getUserId; every other chat id is treated as a
            // group id.
            if (key.startsWith("myyuleaa")) {
                ImAccount imAccount = ChatManager.getInstance().getImAccountById(MessageHelper.getUserId(key));
                ImMsgSearchResult msgSearchResult = new ImMsgSearchResult();
                msgSearchResult.setType(ChatInfo.Type.P2P);
                msgSearchResult.setAccount(imAccount);
                msgSearchResult.setMessageCopy(entry.getValue());
                searchResults.put(key, msgSearchResult);
            }
            else {
                ImGroup imGroup = ChatManager.getInstance().getImGroupById(key);
                ImMsgSearchResult msgSearchResult = new ImMsgSearchResult();
                msgSearchResult.setGroup(imGroup);
                msgSearchResult.setType(ChatInfo.Type.GROUP);
                // Fills in each group message's sender before the list is attached, changing the
                // ImMessageCopy objects in place.
                findGroupRealPerson(entry.getValue());
                msgSearchResult.setMessageCopy(entry.getValue());
                searchResults.put(key, msgSearchResult);
            }
        }
        return searchResults;
    }

    private void findGroupRealPerson(List<ImMessageCopy> list) {
        if (list != null) {
            for (ImMessageCopy messageCopy : list) {
                // Messages with no sender id are left without an account.
                if (!StringUtils.isTrimEmpty(messageCopy.getFromId())) {
                    ImAccount imAccount = ChatManager.getInstance().getImAccountById(MessageHelper.getUserId(messageCopy.getFromId()));
                    // When ChatManager has no account for the sender, a placeholder carrying the
                    // raw from id, not the converted user id, is attached. Every message with a
                    // sender id therefore ends up with an account.
                    if (imAccount == null) {
                        imAccount = new ImAccount();
                        imAccount.userId = messageCopy.getFromId();
                    }
                    messageCopy.setImAccount(imAccount);
                }
            }
        }
    }

    /**
     * Lazily creates the single repository under a class lock; the inner check stops two racing
     * first calls from creating two.
     */
    public static ImSearchRepository getInstance() {
        if (instance == null) {
            synchronized (ImSearchRepository.class) {
                if (instance == null) {
                    instance = new ImSearchRepository();
                }
            }
        }
        return instance;
    }
}
