/*
 * Declares access to the read_count table: insert or replace an entry, delete one story's entry or
 * all rows, read every row as LiveData or as a blocking list, fetch one story's entry, and update
 * an entity.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.justin.douliao.db.entity.ReadCountEntity;

@Dao
public interface ReadCountDao {
    // 1 = replace on conflict
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadCountEntity readCount);

    @Query(value = "DELETE FROM read_count WHERE storyId=:storyId")
    void delete(long storyId);

    @Query(value = "DELETE FROM read_count ")
    void deleteAll();

    @Query(value = "SELECT * FROM read_count")
    LiveData<List<ReadCountEntity>> loadAll();

    /**
     * Runs the same query as loadAll, but returns the list directly on the calling thread instead
     * of through LiveData.
     */
    @Query(value = "SELECT * FROM read_count")
    List<ReadCountEntity> loadAllSync();

    /**
     * Returns an empty list when the story has no entry, otherwise one entity.
     */
    @Query(value = "SELECT * FROM read_count WHERE storyId=:storyId LIMIT 1")
    List<ReadCountEntity> query(long storyId);

    /**
     * Finds the row by the entity's primary key and returns how many rows changed, which is 0 when
     * no row matches.
     */
    @Update
    int update(ReadCountEntity readCountEntity);
}
