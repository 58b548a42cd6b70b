package me.justin.douliao.channel.bean;

import java.io.Serializable;

/**
 * A channel by code and name; a user's group is one (User.myChannel, User.joinedChannel).
 */
public class Channel implements Serializable {

    private String channelCode;
    private String channelName;

    public Channel() {
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
