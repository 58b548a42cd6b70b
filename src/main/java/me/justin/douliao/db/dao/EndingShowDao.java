package me.justin.douliao.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.EndingShowEntity;

@Dao
public interface EndingShowDao {
    /**
     * Inserts and ignore if the table already contains the entity.
     *
     * @param endingShowEntity The entity to insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EndingShowEntity endingShowEntity);

    /**
     * An empty list means the story has no row. LIMIT 1 keeps it to one.
     */
    @Query(value = "SELECT * FROM is_ending_show WHERE storyId = :storyId LIMIT 1")
    List<EndingShowEntity> findIsEndingShow(long storyId);
}
