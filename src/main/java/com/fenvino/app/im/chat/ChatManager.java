/*
 * Keeps one ChatMessageRepository per chat id in a plain, unsynchronized HashMap, creating each
 * repository on first request and reusing it afterwards.
 */
package com.fenvino.app.im.chat;

import java.util.HashMap;

public class ChatManager {
    private HashMap<String, ChatMessageRepository> chats = new HashMap<String, ChatMessageRepository>();

    public void clear() {
        chats.clear();
    }

    /**
     * chatId是聊天方的id
     */
    public ChatMessageRepository createChat(String chatId) {

        // Repeated calls with the same id return the same repository instance, so callers share
        // its state.
        if (chats.containsKey(chatId)) {
            return chats.get(chatId);
        } else {
            ChatMessageRepository chat = new ChatMessageRepository(chatId);
            chats.put(chatId, chat);
            return chat;
        }
    }

    public void deleteChatAll(String chat_id) {
        ChatMessageRepository chatmessage = chats.get(chat_id);
        // An unknown id is ignored; a known repository stays in the map and only its messages are
        // deleted.
        if(chatmessage != null) {
            chatmessage.deleteAllMessage();
        }
    }

    public HashMap<String, ChatMessageRepository> getChats() {
        return chats;
    }

}
