/*
 * Declares the reward_table operations: insert that replaces on conflict, delete and single-row
 * lookup by storyId, and an observable list of every row.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.RewardEntity;

@Dao
public interface RewardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RewardEntity rewardEntity);

    /**
     * Returns an empty list, not null, when no row has this storyId.
     */
    @Query(value = "SELECT * FROM reward_table WHERE storyId=:storyId LIMIT 1")
    List<RewardEntity> query(long storyId);

    @Query(value = "DELETE FROM reward_table WHERE storyId=:storyId")
    void delete(long storyId);

    @Query(value = "SELECT * FROM reward_table")
    LiveData<List<RewardEntity>> loadAll();

}
