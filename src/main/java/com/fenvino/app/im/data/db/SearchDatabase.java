package com.fenvino.app.im.data.db;

import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;

import java.io.File;
import java.util.List;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.FileUtils2;

/**
 * The local full-text index of messages, accounts and groups: the current user's SearchDbHelper
 * (file search.db in the per-user "imdb" cache folder), opened on first use and closed on logout.
 */
public class SearchDatabase {

    private static SearchDatabase instance;

    private final SearchDbHelper helper;

    private SearchDatabase() {
        // SearchDbHelper names its file "<dir>/search.db"; an absolute folder keeps it per user.
        File dir = FileUtils2.getDiskCacheDir(FileUtils2.addUserId2Dir("imdb"));
        helper = new SearchDbHelper(AppContext.getContext(), dir.getAbsolutePath());
    }

    public static synchronized SearchDatabase getInstance() {
        if (instance == null) {
            instance = new SearchDatabase();
        }
        return instance;
    }

    /** Closes the file; the next getInstance opens the then current user's one. */
    public void closeDb() {
        synchronized (SearchDatabase.class) {
            helper.close();
            instance = null;
        }
    }

    public boolean insertMessage(ImMessageCopy copy) {
        return helper.insertMessage(copy);
    }

    public ImMessageCopy findImMessageByChatId(String chatId) {
        return helper.findImMessageByChatId(chatId);
    }

    /** Rewrites the rows of copy's chat id (an account's row). */
    public boolean updateMessage(ImMessageCopy copy) {
        return helper.updateAccount(copy);
    }

    /** Rewrites the rows of copy's group. */
    public boolean updateGroup(ImMessageCopy copy) {
        return helper.updateGroup(copy);
    }

    /** Rows whose content has a word starting with keyword. */
    public List<ImMessageCopy> match(String keyword) {
        return helper.matchMessageContent(keyword);
    }

    /** Like match, split into accounts, messages and groups. */
    public ImMsgAccSearchResult matcham(String keyword) {
        return helper.matchMessageAccountContent(keyword);
    }
}
