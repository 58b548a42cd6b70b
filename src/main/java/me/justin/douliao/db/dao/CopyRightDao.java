/*
 * Declares the operations on the copy_right table, filtered by storyId: a replacing insert, a
 * delete by storyId, a live list of every row and a lookup of at most one row.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.CopyRightEntity;

@Dao
public interface CopyRightDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CopyRightEntity copyRightEntity);

    @Query(value = "DELETE FROM copy_right WHERE storyId=:storyId")
    void delete(long storyId);

    @Query(value = "SELECT * FROM copy_right")
    LiveData<List<CopyRightEntity>> loadAll();

    /**
     * LIMIT 1 makes the list hold zero or one entry.
     */
    @Query(value = "SELECT * FROM copy_right WHERE storyId=:storyId LIMIT 1")
    List<CopyRightEntity> query(long storyId);
}
