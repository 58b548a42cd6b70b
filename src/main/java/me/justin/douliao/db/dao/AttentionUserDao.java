/*
 * Declares the database operations on the attention_user table: replacing inserts, an update,
 * deletes by userId or of every row, a live list of all rows, a lookup by userId and a row count.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.justin.douliao.db.entity.AttentionUserEntity;

/**
 * Queries for the attention_user table.
 */
@Dao
public interface AttentionUserDao {
    /**
     * A row that clashes with an existing one on a unique key is replaced rather than raising an
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AttentionUserEntity attentionUserEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AttentionUserEntity> userEntities);

    @Update
    void update(AttentionUserEntity userEntity);

    @Query(value = "DELETE FROM attention_user WHERE userId= :userId ")
    void delete(String userId);

    @Query(value = "DELETE FROM attention_user")
    void deleteAll();

    @Query(value = "SELECT * FROM attention_user")
    LiveData<List<AttentionUserEntity>> queryAll();

    /**
     * Returns a plain list, which is empty when no row has that userId.
     */
    @Query(value = "SELECT * FROM attention_user WHERE userId= :userId ")
    List<AttentionUserEntity> queryUser(String userId);

    @Query(value = "SELECT COUNT(*) FROM attention_user")
    int count();
}
