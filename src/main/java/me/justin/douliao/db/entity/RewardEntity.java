/*
 * Room row in reward_table keyed by storyId, so each story is stored at most once; Room reaches
 * the private field through its getter and setter.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A story the signed-in user has tipped.
 */
@Entity(tableName = "reward_table")
public class RewardEntity {

    @PrimaryKey
    private long storyId;

    public RewardEntity() {
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }
}
