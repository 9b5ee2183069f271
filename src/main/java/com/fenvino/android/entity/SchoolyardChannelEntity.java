package com.fenvino.android.entity;

import java.util.List;

/**
 * The campus channels and the one shown first.
 */
public class SchoolyardChannelEntity {
    private String defaultId;
    private List<ChannelEntity> channelList;

    public String getDefaultId() {
        return defaultId;
    }

    public List<ChannelEntity> getChannelList() {
        return channelList;
    }
}
