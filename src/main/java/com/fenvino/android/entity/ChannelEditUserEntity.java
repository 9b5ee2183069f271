package com.fenvino.android.entity;

/**
 * A channel a dynamic can be published in.
 */
public class ChannelEditUserEntity {
    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
