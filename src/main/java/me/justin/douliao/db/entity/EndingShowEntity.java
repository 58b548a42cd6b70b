/*
 * Room row in is_ending_show keyed by storyId, so each story appears at most once; Room reaches
 * the private fields through their getter and setter pairs.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Marks a story whose hidden ending the user has revealed.
 */
@Entity(tableName = "is_ending_show")
public class EndingShowEntity {

    @PrimaryKey
    private long storyId;

    /**
     * A timestamp that callers must set; nothing in this class fills it in.
     */
    private long created;

    public EndingShowEntity() {
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
