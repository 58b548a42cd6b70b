package me.justin.douliao.event;

/**
 * Posted when the user has created, or renamed, the group with this channel.
 */
public class CreateGroupEvent {

    public String channelCode;
    public String channelName;

    public CreateGroupEvent(String channelCode, String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }
}
