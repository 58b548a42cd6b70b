/*
 * Declares reads and writes on story_draft_entity: insert that replaces on conflict, update and
 * delete of whole entities or by id, lookups by id and by parentId, and a LiveData list with the
 * most recently updated drafts first.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.justin.douliao.db.entity.StoryDraftEntity;

@Dao
public interface StoryDraftDao {

    /**
     * Returns the SQLite row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(StoryDraftEntity entity);

    @Query(value = "SELECT * FROM story_draft_entity ORDER BY updated DESC")
    LiveData<List<StoryDraftEntity>> loadAllStoryDraft();

    @Query(value = "SELECT * FROM story_draft_entity WHERE id=:id")
    List<StoryDraftEntity> query(long id);

    @Query(value = "DELETE FROM story_draft_entity WHERE id=:id")
    void delete(long id);

    @Delete
    void delete(StoryDraftEntity entity);

    /**
     * Emits one draft: the first matching row when several share the parentId, or null when none
     * does.
     */
    @Query(value = "SELECT * FROM story_draft_entity Where parentId = :parentId")
    LiveData<StoryDraftEntity> getStoryDraft(long parentId);

    /**
     * Matches the row by primary key and returns how many rows changed, which is 0 when none
     * matched.
     */
    @Update
    int update(StoryDraftEntity entity);
}
