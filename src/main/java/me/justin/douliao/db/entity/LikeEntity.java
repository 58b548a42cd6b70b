/*
 * Room row in like_story keyed by storyId, so each story is stored at most once; Room reaches the
 * private field through its getter and setter.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A story the signed-in user has liked.
 */
@Entity(tableName = "like_story")
public class LikeEntity {

    @PrimaryKey
    private long storyId;

    public LikeEntity() {
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }
}
