package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A story whose usage right the signed-in user has bought.
 */
@Entity(tableName = "copy_right")
public class CopyRightEntity {

    @PrimaryKey
    private long storyId;

    public CopyRightEntity() {
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }
}
