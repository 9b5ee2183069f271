/*
 * Carries the three parts of a search result as mutable lists. Each list is null until its setter
 * runs, so a reader must handle a null list for any part the search did not fill.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;

import java.util.List;

/**
 * What a local IM search finds (ImSearchRepository.getSearch2): matching contacts, matching groups
 * and, per conversation, the matching messages.
 */
public class ImSearchResult {

    private List<ImAccount> account;
    /**
     * Each entry is a whole conversation with its matching messages (ImMsgSearchResult), not a
     * single message copy.
     */
    private List<ImMsgSearchResult> messageCopy;
    private List<ImGroup> groups;

    public List<ImAccount> getAccount() {
        return account;
    }

    public void setAccount(List<ImAccount> account) {
        this.account = account;
    }

    public List<ImMsgSearchResult> getMessageCopy() {
        return messageCopy;
    }

    public void setMessageCopy(List<ImMsgSearchResult> messageCopy) {
        this.messageCopy = messageCopy;
    }

    public List<ImGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<ImGroup> groups) {
        this.groups = groups;
    }
}
