/*
 * Persists and observes notifications in the notification table, each with an id, an int type, a
 * title, two string fields and a created time. The constructor builds an insert helper and two
 * shared delete statements, one by id and one that keeps only rows of type -1. Every write runs in
 * its own transaction on the given RoomDatabase. loadAll returns LiveData sorted by created
 * descending, which requeries when the notification table is invalidated.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.justin.douliao.db.entity.NotificationEntity;

public class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfNotificationEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so the database picks the id. Any other id is
        // written as is, and OR REPLACE replaces a conflicting row.
        return "INSERT OR REPLACE INTO `notification`(`id`,`type`,`title`,`obj1`,`obj2`,`created`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        // bindString does not accept null, so title, obj1 and obj2 are bound as SQL NULL when
        // absent.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.obj1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.obj1);
        }
        if (value.obj2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.obj2);
        }
        // type and created are primitives, so they are always bound as numbers, never NULL.
        stmt.bindLong(6, value.created);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE id =?";
        return _query;
      }
    };
    // For example, rows with type 0 and 5 are deleted while a row with type -1 stays.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE type != -1";
        return _query;
      }
    };
  }

  @Override
  public void insert(NotificationEntity notification) {
    // Without setTransactionSuccessful, which a throwing insert skips, endTransaction rolls the
    // row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationEntity.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long id) {
    // Taken before the transaction and returned in finally after it ends, so a failure cannot keep
    // the shared statement checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // No arguments to bind. The filter lives entirely in the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NotificationEntity>> loadAll() {
    final String _sql = "SELECT * FROM notification ORDER BY created DESC";
    final int _inputArgsCount = 0;
    // This query object lives as long as the LiveData because every refresh reuses it; it is
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    return new ComputableLiveData<List<NotificationEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NotificationEntity> compute() {
        // Registered once, on the first compute, with a weak reference from the tracker.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notification") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Changes to notification, including deleteAll, end up here and schedule a
              // recompute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looked up once per compute. If a named column is absent, this throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfObj1 = _cursor.getColumnIndexOrThrow("obj1");
          final int _cursorIndexOfObj2 = _cursor.getColumnIndexOrThrow("obj2");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationEntity _item;
            _item = new NotificationEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.type = _cursor.getInt(_cursorIndexOfType);
            // A NULL title reads back as null, matching how insert stores a missing title.
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.obj1 = _cursor.getString(_cursorIndexOfObj1);
            _item.obj2 = _cursor.getString(_cursorIndexOfObj2);
            _item.created = _cursor.getLong(_cursorIndexOfCreated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
