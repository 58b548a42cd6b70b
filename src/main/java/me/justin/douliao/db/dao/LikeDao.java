/*
 * Declares the operations on the like_story table, where each row marks one liked story by
 * storyId: add, remove, observe all, and check one.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.LikeEntity;

@Dao
public interface LikeDao {
    // 1 = replace on conflict
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LikeEntity like);

    @Query(value = "DELETE FROM like_story WHERE storyId=:storyId")
    void delete(long storyId);

    @Query(value = "SELECT * FROM like_story")
    LiveData<List<LikeEntity>> loadAll();

    /**
     * Yields zero or one LikeEntity, so an empty list means the story is not liked.
     */
    @Query(value = "SELECT * FROM like_story WHERE storyId=:storyId LIMIT 1")
    List<LikeEntity> query(long storyId);
}
