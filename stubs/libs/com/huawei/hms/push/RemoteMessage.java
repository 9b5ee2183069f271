// Stand-in for Huawei HMS's RemoteMessage (com.huawei.hms.push), written from the app's callers.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;
    private final String messageType;

    public RemoteMessage(String data, String messageType) {
        this.data = data;
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public String getMessageType() {
        return messageType;
    }
}
