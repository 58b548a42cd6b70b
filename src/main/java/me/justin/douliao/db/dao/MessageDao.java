/*
 * Declares access to the message table: insert or replace a message, delete one entity, clear
 * every row, and observe all messages newest first.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.MessageEntity;

@Dao
public interface MessageDao {
    // 1 = replace on conflict
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MessageEntity messageEntity);

    /**
     * Matches the row by the entity's primary key, so the other fields of the argument do not
     * affect which row goes.
     */
    @Delete
    void delete(MessageEntity messageEntity);

    @Query(value = "DELETE  from message")
    void deleteAllMessage();

    @Query(value = "SELECT * FROM message ORDER BY created DESC")
    LiveData<List<MessageEntity>> loadAllMessages();
}
