/*
 * Declares access to the notification table: insert or replace, delete by id, observe all newest
 * first, and clear everything except one type.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

import me.justin.douliao.db.entity.NotificationEntity;

@Dao
public interface NotificationDao {
    // 1 = replace on conflict
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotificationEntity notification);

    /**
     * Removes the rows whose id equals the argument. An unknown id changes nothing.
     */
    @Query(value = "DELETE FROM notification WHERE id =:id")
    void delete(long id);

    @Query(value = "SELECT * FROM notification ORDER BY created DESC")
    LiveData<List<NotificationEntity>> loadAll();

    // 删除所有通知，只保留 type 为 -1 的
    @Query(value = "DELETE FROM notification WHERE type != -1")
    void deleteAll();
}
