package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.io.Serializable;
import java.util.List;

/**
 * The matching messages of one conversation: a P2P chat (account) or a group (group). Passed to the
 * next screen as the Intent extra "data".
 */
public class ImMsgSearchResult implements Serializable {

    private ChatInfo.Type type;
    private ImAccount account;
    private ImGroup group;
    private List<ImMessageCopy> messageCopy;

    public ChatInfo.Type getType() {
        return type;
    }

    public void setType(ChatInfo.Type type) {
        this.type = type;
    }

    public ImAccount getAccount() {
        return account;
    }

    public void setAccount(ImAccount account) {
        this.account = account;
    }

    public ImGroup getGroup() {
        return group;
    }

    public void setGroup(ImGroup group) {
        this.group = group;
    }

    public List<ImMessageCopy> getMessageCopy() {
        return messageCopy;
    }

    public void setMessageCopy(List<ImMessageCopy> messageCopy) {
        this.messageCopy = messageCopy;
    }
}
