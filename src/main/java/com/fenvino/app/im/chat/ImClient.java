/*
 * Process-wide singleton that owns one IMConnection, logs its login status and turns incoming
 * messages into batched notifications. The received-message listener only raises a shared flag. A
 * thread started in the constructor wakes every two seconds; when the flag is set, it clears it
 * and calls each registered ReceiveMsgListener on that thread. wakeupHeartBeat does nothing until
 * login has run. clear stops the thread and drops the singleton, so the next getInstance builds a
 * new client and connection.
 */
package com.fenvino.app.im.chat;

import android.content.Context;

import com.sitech.oncon.api.IMLoginListener;
import com.sitech.oncon.api.IMLogoutListener;
import com.sitech.oncon.api.SIXmppAccout;
import com.sitech.oncon.api.SIXmppConnectionListener;
import com.sitech.oncon.api.SIXmppMessage;
import com.sitech.oncon.api.SIXmppReceiveMessageListener;
import com.sitech.oncon.api.core.im.IMConnection;
import com.sitech.oncon.api.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.android.utils.AppContext;
import me.goldze.android.utils.LogUtils;

public class ImClient {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed client.
     */
    private static volatile ImClient instance;
    private static final Object instanceLock = new Object();

    //收到消息
    private static AtomicBoolean messagePending = new AtomicBoolean(false);
    /**
     * Time of the last idle tick or of the last notification; the poller compares it with the
     * clock before notifying.
     */
    private long lastReceiveTime = System.currentTimeMillis();
    /**
     * Set only by clear; the poller reads it each tick, so it exits after at most one more
     * two-second sleep.
     */
    private volatile boolean stopped = false;

    private Context context;

    private SIXmppAccout account;

    private ChatManager imChatManager;

    private IMConnection connection;

    /**
     * Static and shared across instances; starts at 2, which loginStatusChanged logs as
     * CONNECTING, and is overwritten with each reported status.
     */
    public static int loginStatus = 2;

    private String userId;

    public static ImClient getInstance() {

        // The first check skips the lock once an instance exists; the second, under instanceLock,
        // stops two threads from both constructing one.
        if (instance == null)
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new ImClient();
            }
        return instance;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    /**
     * Marks the current client stopped and drops it; the value returned is read after clearing, so
     * it is always null.
     */
    public static synchronized ImClient clear() {
        synchronized (instanceLock) {
            if (isInstanciated()) {
                instance.stopped = true;
                instance = null;
            }
            return instance;
        }
    }

    private ImClient() {
        // 轮询收到的消息并通知监听者的线程
        new Thread(){
            @Override
            public void run() {
                while (!stopped) {
                    if (messagePending.get()) {
                        // Example: a tick at t=0 with nothing pending sets lastReceiveTime to 0,
                        // and a message at t=500 raises the flag. The tick at t=2000 sees 2000 ≥
                        // 1000, clears the flag and notifies once, however many messages arrived
                        // in between.
                        if (System.currentTimeMillis()- lastReceiveTime >= 1000) {
                            lastReceiveTime = System.currentTimeMillis();
                            messagePending.set(false);
                            notiAsynReceiveMsg();
                        }
                    }else {
                        // Refreshing the timestamp while idle means the gap is measured from the
                        // last tick, so a message is reported on the first tick after it arrives.
                        lastReceiveTime = System.currentTimeMillis();
                    }
                    try {
                        // An interrupt only prints a trace; the loop keeps running until stopped
                        // is set.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        }.start();
        context = AppContext.getContext();
        connection = new IMConnection(context.getApplicationContext());
        String domain = "imtelecom.teamshub.com";
        connection.setDomain(domain);
        connection.setHostPort("imtelecom.teamshub.com", 5222);


        connection.addReceivedMessageListener(new SIXmppReceiveMessageListener() {
            @Override
            public void receiveMessage(String from, SIXmppMessage message) {
                try {
                    // Only the flag is set; neither sender nor message reaches the listeners,
                    // which learn only that something arrived.
                    messagePending.set(true);
                } catch (Throwable e) {
                    Log.e(e);
                }
            }

            @Override
            public void viewMessage(String from, ArrayList list) {

            }
        });

        //连接状态监听
        connection.addConnectionListener(new SIXmppConnectionListener() {

            @Override
            public void loginStatusChanged(int status) {
                //登录状态：0-登录成功，1-登录失败，2-登录中
                loginStatus = status;
                try {
                    String statusStr = "FAILED";
                    // Any status other than 0 or 2 is logged as FAILED.
                    if (status == 0) {
                        statusStr = "SUCCESS";
                    } else if (status == 2) {
                        statusStr = "CONNECTING";
                    }
                    LogUtils.d(userId + ",loginStatusChanged:" + statusStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imChatManager = new ChatManager();
        ImInitializer.getInstance().init(context.getApplicationContext());
    }

    /**
     * 登录
     */
    public void login(String userId, String password,IMLoginListener loginListener) {
        // userId is used here only in log lines; the account is kept so wakeupHeartBeat can reuse
        // it.
        this.userId = userId;
        account = new SIXmppAccout(userId, password, false);
        connection.login(account, loginListener);
    }

    /**
     * 登出
     *
     * @param  logoutListener
     */
    public void logout(IMLogoutListener logoutListener) {
        if (connection != null) {
            connection.logout(logoutListener);
        }
    }

    public IMConnection getConnection() {
        return connection;
    }

    public void wakeupHeartBeat(){
        if(connection != null && account != null){
            connection.wakeupHeartBeat(account);
        }
    }

    public ChatManager getIMChatManager() {
        return imChatManager;
    }


    ///////////////////////////////////////异步通知///////////////////////////////////////////////
    private ArrayList<ReceiveMsgListener> asynReceiveListeners = new ArrayList<ReceiveMsgListener>();
    public interface ReceiveMsgListener{
        public void receiveMsg();
    }

    /**
     * The same listener can be added more than once and is then notified once per registration;
     * remove drops one registration at a time.
     */
    public void addAsynReceiveMsgListener(ReceiveMsgListener rml){
        synchronized (asynReceiveListeners) {
            asynReceiveListeners.add(rml);
        }
    }

    public void removeAsynReceiveMsgListener(ReceiveMsgListener rml){
        synchronized (asynReceiveListeners) {
            asynReceiveListeners.remove(rml);
        }

    }

    public ArrayList<ReceiveMsgListener> getAsynReceiveMsgListeners(){
        // Returns the live list, not a copy.
        return asynReceiveListeners;
    }

    public void notiAsynReceiveMsg(){
        try {
            // Listeners are copied under the lock and called outside it, so a callback may add or
            // remove listeners. Calls run on the polling thread, and an exception from one
            // listener ends that round for the rest.
            ArrayList<ReceiveMsgListener> temps = new ArrayList<ReceiveMsgListener>();
            synchronized (asynReceiveListeners) {
                temps.addAll(asynReceiveListeners);
            }
            for(ReceiveMsgListener rml : temps){
                if (rml != null) {
                    rml.receiveMsg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
