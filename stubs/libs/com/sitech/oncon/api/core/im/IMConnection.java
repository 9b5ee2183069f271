// Stand-in for the IM SDK (com.sitech.oncon): one account's session. It connects to no host: every
// IMConnection talks to the one in-JVM IMRouter, which logs accounts in, stores and routes messages.
package com.sitech.oncon.api.core.im;

import android.content.Context;

import com.sitech.oncon.api.IMLoginListener;
import com.sitech.oncon.api.IMLogoutListener;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.SIXmppGroupManagerListener;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.SIXmppSendMessageListener;
import com.sitech.oncon.api.core.im.manager.IMChatManager;
import com.sitech.oncon.api.core.im.manager.IMGroupChatManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMConnection {

    // Login status as SIXmppConnectionListener reports it.
    static final int LOGGED_IN = 0;
    static final int OFFLINE = 1;
    static final int CONNECTING = 2;

    final List<SIXmppReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    final List<SIXmppConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    final List<SIXmppSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    final List<SIXmppGroupManagerListener> groupListeners = new CopyOnWriteArrayList<>();

    volatile int status = OFFLINE;
    /** The account given to the last login, until logout (or a failed login). */
    volatile SIXmppAccout account;
    /** The user name this session is logged in as (status LOGGED_IN), else null. */
    volatile String user;

    private final IMChatManager chatManager = new IMChatManager(this);
    private final IMGroupChatManager groupChatManager = new IMGroupChatManager(this);
    private String domain;
    private String host;
    private int port;

    /**
     * The app's connection: IMConnectionManager and ListenerManager speak for the IMConnection built
     * last with this constructor. A test's second account uses IMRouter.getInstance().openSession().
     */
    public IMConnection(Context context) {
        IMRouter.getInstance().register(this, true);
    }

    IMConnection() {
        IMRouter.getInstance().register(this, false);
    }

    /** Kept only; the stand-in connects to no host. */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** Kept only; the stand-in connects to no host. */
    public void setHostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void addReceivedMessageListener(SIXmppReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeReceivedMessageListener(SIXmppReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public void addConnectionListener(SIXmppConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void addSendMessageListener(SIXmppSendMessageListener listener) {
        sendListeners.add(listener);
    }

    public void removeSendMessageListener(SIXmppSendMessageListener listener) {
        sendListeners.remove(listener);
    }

    /**
     * Returns at once; the connection listeners hear 2 (connecting), then 0 and the listener's
     * onSuccess, or 1 and onError when the user name is empty. Logging in as another account first
     * leaves the previous one.
     */
    public void login(SIXmppAccout account, IMLoginListener listener) {
        this.account = account;
        this.status = CONNECTING;
        IMRouter.getInstance().login(this, account, listener);
    }

    /** Returns at once; the connection listeners hear 1, then the listener's onSuccess. */
    public void logout(IMLogoutListener listener) {
        IMRouter.getInstance().logout(this, listener);
    }

    /** The in-JVM connection never drops, so there is nothing to wake up. */
    public void wakeupHeartBeat(SIXmppAccout account) {
    }

    public IMChatManager getChatManager() {
        return chatManager;
    }

    public IMGroupChatManager getGroupChatManager() {
        return groupChatManager;
    }

    /** The account name from the call to login until logout or a failed login, else null. */
    public String getUsername() {
        SIXmppAccout a = account;
        return a == null || status == OFFLINE ? null : a.username;
    }

    public boolean isConnected() {
        return status == LOGGED_IN;
    }
}
