package com.fenvino.android.entity;

import java.util.List;

/**
 * The channels a user can pick from: the user's own home channels and the others
 * (fenvino_pass_channel_queryChannelList, read by the channel-manage dialog).
 */
public class SelectChannelEntity {
    private List<mainPartentity.ChannelListBean> myChannels;
    private List<mainPartentity.ChannelListBean> otherChannels;

    public List<mainPartentity.ChannelListBean> getMyChannels() {
        return myChannels;
    }

    public void setMyChannels(List<mainPartentity.ChannelListBean> myChannels) {
        this.myChannels = myChannels;
    }

    public List<mainPartentity.ChannelListBean> getOtherChannels() {
        return otherChannels;
    }

    public void setOtherChannels(List<mainPartentity.ChannelListBean> otherChannels) {
        this.otherChannels = otherChannels;
    }
}
