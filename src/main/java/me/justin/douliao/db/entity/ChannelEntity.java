package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One of the user's channels (home tabs); sort is its position in the user's order.
 */
@Entity(tableName = "channels")
public class ChannelEntity {

    @PrimaryKey
    @NonNull
    public String channelCode;

    public String channelName;

    public int sort;

    public ChannelEntity(@NonNull String channelCode, String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }

    @NonNull
    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }
}
