/*
 * Declares the operations on the channels table: a replacing insert of one channel, a delete of
 * every row and a read of all rows.
 */
package me.justin.douliao.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.ChannelEntity;

@Dao
public interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChannelEntity channelEntity);

    @Query(value = "DELETE  from channels")
    void deleteAll();

    @Query(value = "SELECT * FROM channels")
    List<ChannelEntity> loadMyChannels();
}
