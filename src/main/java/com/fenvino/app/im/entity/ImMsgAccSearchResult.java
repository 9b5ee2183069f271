/*
 * Bundles three lists of ImMessageCopy matches, one for each ContentType. The constructor fixes
 * them, and the final fields keep the caller's own list references, so a change made through a
 * getter's list also changes the list the caller holds.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.util.List;

/**
 * The raw full-text matches, split by what they stand for: accounts, messages and groups.
 */
public class ImMsgAccSearchResult {

    private final List<ImMessageCopy> account;
    private final List<ImMessageCopy> messageCopy;
    private final List<ImMessageCopy> groups;

    public ImMsgAccSearchResult(List<ImMessageCopy> account, List<ImMessageCopy> messageCopy, List<ImMessageCopy> groups) {
        this.account = account;
        this.messageCopy = messageCopy;
        this.groups = groups;
    }

    public List<ImMessageCopy> getAccount() {
        return account;
    }

    public List<ImMessageCopy> getMessageCopy() {
        return messageCopy;
    }

    public List<ImMessageCopy> getGroups() {
        return groups;
    }
}
