package me.justin.douliao.api.bean;

import java.util.List;

/**
 * Sets the channels (codes) a story is listed in.
 */
public class UpdateChannelsReqest {

    private long storyId;
    private List<String> channelList;

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }
}
