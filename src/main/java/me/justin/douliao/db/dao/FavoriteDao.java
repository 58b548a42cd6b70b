/*
 * Declares the operations on the favorite table, filtered by storyId: a replacing insert, a delete
 * by storyId, a live list of all rows and a lookup of at most one row.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.FavoriteEntity;

@Dao
public interface FavoriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteEntity favoriteEntity);

    @Query(value = "DELETE FROM favorite WHERE storyId=:storyId")
    void delete(long storyId);

    @Query(value = "SELECT * FROM favorite")
    LiveData<List<FavoriteEntity>> loadAll();

    /**
     * LIMIT 1 gives a list of zero or one entry; an empty list means the storyId has no row.
     */
    @Query(value = "SELECT * FROM favorite WHERE storyId=:storyId LIMIT 1")
    List<FavoriteEntity> query(long storyId);
}
