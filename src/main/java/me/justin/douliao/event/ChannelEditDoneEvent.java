package me.justin.douliao.event;

/**
 * Posted when the user has changed the list of their channels.
 */
public class ChannelEditDoneEvent {

    public ChannelEditDoneEvent() {
    }
}
