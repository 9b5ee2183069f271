// Stand-in for the IM SDK (com.sitech.oncon): the in-JVM "server" every IMConnection talks to. It logs
// accounts in (several at once, each IMConnection being one account's session), stores every sent
// message, delivers it to the addressee's logged-in sessions or holds it until the addressee logs in,
// fans group messages out to the group's members, and reports send statuses. It connects to no host.
// The stand-in's own API for tests (and the backend stand-in): openSession, addGroupMembers,
// removeGroupMembers, getGroupMembers, getStoredMessages, awaitIdle, setLatencyMillis, reset.
package com.sitech.oncon.api.core.im;

import com.sitech.oncon.api.IMLoginListener;
import com.sitech.oncon.api.IMLoginoutListener;
import com.sitech.oncon.api.IMLogoutListener;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.SIXmppGroupInfo;
import com.sitech.oncon.api.SIXmppGroupManagerListener;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.SIXmppSendMessageListener;
import com.sitech.oncon.api.SIXmppThreadInfo;
import com.sitech.oncon.api.core.im.manager.ListenerManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Threads: every listener call runs on one background thread ("im-stand-in"), in order, as a network
 * SDK would call back; the app's listeners post to the main thread themselves. Each step waits
 * {@link #setLatencyMillis latency} (default 300 ms, a network's delay) first, so the app has stored the message a send
 * returned before its status callbacks come. {@link #awaitIdle()} waits until nothing is left to run.
 * <p>
 * Statuses of a sent message: returned as STATUS_DRAFT; then STATUS_ERROR when the session is not
 * logged in or the address is empty; else STATUS_SENT (stored), and for P2P STATUS_ARRIVED once a
 * session of the addressee got it (at once, or when it logs in). Group messages stop at STATUS_SENT.
 * A delivered copy has the same id, from and time, to = the receiving account, sourceType
 * RECEIVE_MESSAGE, status STATUS_ARRIVED, and contentType TYPE_72 when its text is the app's
 * "m1_extend_msg...|||type=72|||..." wrapper (else TYPE_TEXT); the receive listeners get it with
 * id = the sender's name (P2P) or the group id.
 */
public final class IMRouter {

    private static final IMRouter INSTANCE = new IMRouter();
    private static final long DEFAULT_LATENCY = 300;
    private static final String WRAPPER_HEAD = "m1_extend_msg@@@";

    // The stand-in thread's queue of steps, due times never decreasing: guarded by idle.
    private final Object idle = new Object();
    private final ArrayDeque<Step> queue = new ArrayDeque<>();
    private int pending;
    private long lastDue;
    private volatile long latency = DEFAULT_LATENCY;

    // State below: guarded by this.
    private final List<IMConnection> sessions = new ArrayList<>();
    private IMConnection appConnection;
    private final List<SIXmppMessage> store = new ArrayList<>();
    private final Map<String, List<Held>> held = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> groups = new HashMap<>();
    private long lastTime;

    private static final class Held {
        final String threadId;
        final SIXmppMessage message;

        Held(String threadId, SIXmppMessage message) {
            this.threadId = threadId;
            this.message = message;
        }
    }

    private static final class Step {
        final long due;
        final Runnable run;

        Step(long due, Runnable run) {
            this.due = due;
            this.run = run;
        }
    }

    private IMRouter() {
        Thread t = new Thread(this::loop, "im-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public static IMRouter getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- the stand-in's own API

    /** A session for another account (e.g. the second account of a test); not the app's connection. */
    public IMConnection openSession() {
        return new IMConnection();
    }

    /**
     * Adds accounts to a group (creating it). Their logged-in sessions hear joinNewGroup, the members
     * already in it hear joinMember.
     */
    public void addGroupMembers(String groupId, String... members) {
        ArrayList<String> added = new ArrayList<>();
        List<String> before;
        synchronized (this) {
            LinkedHashSet<String> set = groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>());
            before = new ArrayList<>(set);
            for (String m : members) {
                if (set.add(m)) added.add(m);
            }
        }
        if (added.isEmpty()) return;
        post(0, () -> {
            for (String m : added) {
                SIXmppGroupInfo info = new SIXmppGroupInfo();
                info.groupid = groupId;
                info.members = new ArrayList<>(getGroupMembers(groupId));
                for (IMConnection c : sessionsOf(m)) {
                    for (SIXmppGroupManagerListener l : c.groupListeners) call(() -> l.joinNewGroup(info));
                }
            }
            for (String m : before) {
                for (IMConnection c : sessionsOf(m)) {
                    for (SIXmppGroupManagerListener l : c.groupListeners) call(() -> l.joinMember(groupId, new ArrayList<>(added)));
                }
            }
        });
    }

    /** Takes accounts out of a group. They hear leaveGroup, the members left hear removeMember. */
    public void removeGroupMembers(String groupId, String... members) {
        List<String> removed = new ArrayList<>();
        List<String> left;
        synchronized (this) {
            LinkedHashSet<String> set = groups.get(groupId);
            if (set == null) return;
            for (String m : members) {
                if (set.remove(m)) removed.add(m);
            }
            left = new ArrayList<>(set);
        }
        post(0, () -> {
            for (String m : removed) {
                for (IMConnection c : sessionsOf(m)) {
                    for (SIXmppGroupManagerListener l : c.groupListeners) call(() -> l.leaveGroup(groupId, m));
                }
                for (String o : left) {
                    for (IMConnection c : sessionsOf(o)) {
                        for (SIXmppGroupManagerListener l : c.groupListeners) call(() -> l.removeMember(groupId, m));
                    }
                }
            }
        });
    }

    public synchronized List<String> getGroupMembers(String groupId) {
        LinkedHashSet<String> set = groups.get(groupId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    /** Every message the router took (status STATUS_SENT as stored), oldest first. */
    public synchronized List<SIXmppMessage> getStoredMessages() {
        List<SIXmppMessage> out = new ArrayList<>();
        for (SIXmppMessage m : store) out.add(copy(m));
        return out;
    }

    /** The delay before each asynchronous step (login, logout, send); 0 runs them as soon as possible. */
    public void setLatencyMillis(long millis) {
        latency = millis;
    }

    /** Waits (at most 10 s) until every queued step and callback has run. */
    public void awaitIdle() {
        if (Thread.currentThread().getName().equals("im-stand-in")) return;
        long end = System.currentTimeMillis() + 10_000;
        synchronized (idle) {
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) throw new IllegalStateException("IM stand-in still busy after 10 s");
                try {
                    idle.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Back to an empty server: waits for idle, then drops stored and held messages and groups, takes
     * every session offline without callbacks and forgets the extra sessions. Listeners stay.
     */
    public void reset() {
        awaitIdle();
        synchronized (this) {
            store.clear();
            held.clear();
            groups.clear();
            for (IMConnection c : sessions) {
                c.status = IMConnection.OFFLINE;
                c.account = null;
                c.user = null;
            }
            sessions.clear();
            if (appConnection != null) sessions.add(appConnection);
            latency = DEFAULT_LATENCY;
        }
    }

    // ---------------------------------------------------------------- used by the SDK classes

    synchronized void register(IMConnection connection, boolean app) {
        sessions.add(connection);
        if (app) appConnection = connection;
    }

    /** The app's connection (the last one built with IMConnection(Context)), or null. */
    public synchronized IMConnection getAppConnection() {
        return appConnection;
    }

    public void addGroupManagerListener(IMConnection connection, SIXmppGroupManagerListener listener) {
        connection.groupListeners.add(listener);
    }

    public void removeGroupManagerListener(IMConnection connection, SIXmppGroupManagerListener listener) {
        connection.groupListeners.remove(listener);
    }

    void login(IMConnection c, SIXmppAccout account, IMLoginListener listener) {
        post(0, () -> fireStatus(c, IMConnection.CONNECTING));
        post(latency, () -> {
            String name = account == null ? null : account.username;
            if (name == null || name.trim().isEmpty()) {
                synchronized (this) {
                    c.status = IMConnection.OFFLINE;
                    c.account = null;
                    c.user = null;
                }
                fireStatus(c, IMConnection.OFFLINE);
                if (listener != null) call(() -> listener.onError(IMLoginoutListener.ERRORCODE.ACCOUNT_INVALID, "user name is empty"));
                return;
            }
            List<Held> waiting;
            synchronized (this) {
                c.status = IMConnection.LOGGED_IN;
                c.account = account;
                c.user = name;
                waiting = held.remove(name);
            }
            fireStatus(c, IMConnection.LOGGED_IN);
            if (listener != null) call(listener::onSuccess);
            if (waiting != null) {
                for (Held h : waiting) deliver(name, h.threadId, h.message);
            }
        });
    }

    void logout(IMConnection c, IMLogoutListener listener) {
        post(latency, () -> {
            boolean wasOn;
            synchronized (this) {
                wasOn = c.status != IMConnection.OFFLINE;
                c.status = IMConnection.OFFLINE;
                c.account = null;
                c.user = null;
            }
            if (wasOn) fireStatus(c, IMConnection.OFFLINE);
            if (listener != null) call(listener::onSuccess);
        });
    }

    SIXmppMessage send(IMConnection c, String to, SIXmppThreadInfo.Type type, SIXmppMessage message) {
        if (message.id == null || message.id.isEmpty()) message.id = UUID.randomUUID().toString();
        if (message.contentType == null) message.contentType = SIXmppMessage.ContentType.TYPE_TEXT;
        if (message.device == null) message.device = SIXmppMessage.Device.DEVICE_ANDROID;
        message.from = c.getUsername();
        message.to = to;
        message.chatType = type;
        message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        message.status = SIXmppMessage.SendStatus.STATUS_DRAFT;
        synchronized (this) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            message.time = lastTime;
        }
        SIXmppMessage sent = copy(message);
        post(latency, () -> route(c, sent));
        return message;
    }

    // ---------------------------------------------------------------- routing (on the stand-in thread)

    private void route(IMConnection c, SIXmppMessage m) {
        String from = m.from;
        if (c.status != IMConnection.LOGGED_IN || from == null || !from.equals(c.user)
                || m.to == null || m.to.trim().isEmpty()) {
            m.status = SIXmppMessage.SendStatus.STATUS_ERROR;
            for (SIXmppSendMessageListener l : c.sendListeners) call(() -> l.statusChanged(copy(m)));
            return;
        }
        m.status = SIXmppMessage.SendStatus.STATUS_SENT;
        synchronized (this) {
            store.add(copy(m));
        }
        fireSend(from, m);
        if (m.chatType == SIXmppThreadInfo.Type.GROUP) {
            for (String member : getGroupMembers(m.to)) {
                if (!member.equals(from)) deliverOrHold(member, m.to, m);
            }
        } else {
            deliverOrHold(m.to, from, m);
        }
    }

    private void deliverOrHold(String user, String threadId, SIXmppMessage m) {
        if (!sessionsOf(user).isEmpty()) {
            deliver(user, threadId, m);
        } else {
            synchronized (this) {
                held.computeIfAbsent(user, k -> new ArrayList<>()).add(new Held(threadId, copy(m)));
            }
        }
    }

    /** Hands m to every logged-in session of user; a P2P sender then hears STATUS_ARRIVED. */
    private void deliver(String user, String threadId, SIXmppMessage m) {
        for (IMConnection c : sessionsOf(user)) {
            SIXmppMessage in = copy(m);
            in.to = user;
            in.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
            in.status = SIXmppMessage.SendStatus.STATUS_ARRIVED;
            in.contentType = isWrapper72(in.textContent) ? SIXmppMessage.ContentType.TYPE_72 : SIXmppMessage.ContentType.TYPE_TEXT;
            for (SIXmppReceiveMessageListener l : receiversOf(c)) call(() -> l.receiveMessage(threadId, in));
        }
        if (m.chatType != SIXmppThreadInfo.Type.GROUP) {
            SIXmppMessage arrived = copy(m);
            arrived.status = SIXmppMessage.SendStatus.STATUS_ARRIVED;
            fireSend(m.from, arrived);
        }
    }

    /** The app's wrapper: "m1_extend_msg@@@…|||type=72|||text=…|||display=…" (MessageHelper.createSendText). */
    private static boolean isWrapper72(String text) {
        if (text == null || !text.startsWith(WRAPPER_HEAD)) return false;
        for (String item : text.split("\\|\\|\\|")) {
            if (item.equals("type=72")) return true;
        }
        return false;
    }

    private void fireSend(String user, SIXmppMessage m) {
        for (IMConnection c : sessionsOf(user)) {
            for (SIXmppSendMessageListener l : c.sendListeners) call(() -> l.statusChanged(copy(m)));
        }
    }

    private void fireStatus(IMConnection c, int status) {
        List<SIXmppConnectionListener> ls = new ArrayList<>(c.connectionListeners);
        if (c == getAppConnection()) ls.addAll(ListenerManager.getInstance().getConnectionListeners());
        for (SIXmppConnectionListener l : ls) call(() -> l.loginStatusChanged(status));
    }

    private List<SIXmppReceiveMessageListener> receiversOf(IMConnection c) {
        List<SIXmppReceiveMessageListener> ls = new ArrayList<>(c.receiveListeners);
        if (c == getAppConnection()) ls.addAll(ListenerManager.getInstance().getReceiverMessageListeners());
        return ls;
    }

    private synchronized List<IMConnection> sessionsOf(String user) {
        List<IMConnection> out = new ArrayList<>();
        for (IMConnection c : sessions) {
            if (c.status == IMConnection.LOGGED_IN && user != null && user.equals(c.user)) out.add(c);
        }
        return out;
    }

    private static SIXmppMessage copy(SIXmppMessage m) {
        SIXmppMessage c = new SIXmppMessage();
        c.id = m.id;
        c.from = m.from;
        c.to = m.to;
        c.textContent = m.textContent;
        c.nickname = m.nickname;
        c.time = m.time;
        c.status = m.status;
        c.sourceType = m.sourceType;
        c.contentType = m.contentType;
        c.chatType = m.chatType;
        c.device = m.device;
        c.atList = m.atList == null ? null : new ArrayList<>(m.atList);
        return c;
    }

    /** A listener's failure is printed and does not stop the others, as a callback from a network thread. */
    private static void call(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Runs r after delay ms, never before a step posted earlier (the steps keep their order). */
    private void post(long delay, Runnable r) {
        synchronized (idle) {
            pending++;
            lastDue = Math.max(System.nanoTime() + delay * 1_000_000L, lastDue);
            queue.add(new Step(lastDue, r));
            idle.notifyAll();
        }
    }

    private void loop() {
        while (true) {
            Step step;
            synchronized (idle) {
                step = queue.peek();
                long wait = step == null ? 0 : step.due - System.nanoTime();
                if (step == null || wait > 0) {
                    try {
                        idle.wait(step == null ? 0 : Math.max(1, wait / 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                queue.poll();
            }
            call(step.run);
            synchronized (idle) {
                pending--;
                idle.notifyAll();
            }
        }
    }
}
