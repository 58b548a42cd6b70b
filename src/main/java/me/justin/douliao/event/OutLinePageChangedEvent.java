package me.justin.douliao.event;

/**
 * Posted when the outline pager of one level shows another story: the story at index on level.
 */
public class OutLinePageChangedEvent {

    public long parentId;
    public long storyId;
    public int level;
    public int index;

    public OutLinePageChangedEvent(long parentId, long storyId, int level, int index) {
        this.parentId = parentId;
        this.storyId = storyId;
        this.level = level;
        this.index = index;
    }
}
