// Stand-in for the IM SDK (com.sitech.oncon): process-wide listeners of the app's connection (the
// IMConnection built last with IMConnection(Context)); they hear what that connection's own listeners hear.
package com.sitech.oncon.api.core.im.manager;

import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {

    private static final ListenerManager INSTANCE = new ListenerManager();

    private final List<SIXmppConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<SIXmppReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(SIXmppConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(SIXmppConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addReceiverMessageListener(SIXmppReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeReceiverMessageListener(SIXmppReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public List<SIXmppConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    public List<SIXmppReceiveMessageListener> getReceiverMessageListeners() {
        return receiveListeners;
    }
}
