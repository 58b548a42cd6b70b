package me.justin.douliao.event;

/**
 * Posted when a story has been read.
 */
public class ReadStoryEvent {

    public final long storyId;

    public ReadStoryEvent(long storyId) {
        this.storyId = storyId;
    }
}
