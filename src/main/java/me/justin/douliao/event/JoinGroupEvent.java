package me.justin.douliao.event;

/**
 * Posted when the user has joined (or switched to) the group with this channel.
 */
public class JoinGroupEvent {

    public String channelCode;
    public String channelName;

    public JoinGroupEvent(String channelCode, String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }
}
