/*
 * Holds one channel's id, display name, type, web address, business name and isDefault flag. Each
 * is a string with a getter and no setter.
 */
package com.fenvino.android.entity;

/**
 * A campus channel; channelType picks its page (find, activity, competition, news, music, web).
 */
public class ChannelEntity {
    private String channelId;
    private String channelName;
    private String channelType;
    private String webUrl;
    private String businessName;
    private String isDefault;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
