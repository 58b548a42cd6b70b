/*
 * Room row in favorite keyed by storyId, so each story is stored at most once; Room reaches the
 * private field through its getter and setter.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A story the signed-in user has favourited.
 */
@Entity(tableName = "favorite")
public class FavoriteEntity {

    @PrimaryKey
    private long storyId;

    public FavoriteEntity() {
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }
}
