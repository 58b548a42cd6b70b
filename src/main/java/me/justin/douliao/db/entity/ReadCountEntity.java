package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * Reads of one story not yet reported. Also sent as the JSON body of story/updateReadCount.
 */
@Entity(tableName = "read_count")
public class ReadCountEntity {

    @PrimaryKey
    public long storyId;

    public int readCount;

    public ReadCountEntity() {
    }

    @Ignore
    public ReadCountEntity(long storyId, int readCount) {
        this.storyId = storyId;
        this.readCount = readCount;
    }
}
