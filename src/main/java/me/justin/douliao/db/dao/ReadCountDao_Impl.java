/*
 * Stores and reads per-story read counts in the read_count table, where each row pairs a storyId
 * with a readCount. The constructor builds the insert, update and delete statements once, and each
 * write method runs in its own transaction. The read methods build a query on each call and map
 * every cursor row to a ReadCountEntity in the same way. loadAll returns LiveData that reruns its
 * query whenever read_count is reported changed, so later writes to the table reach its observers
 * as a new list.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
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

import me.justin.douliao.db.entity.ReadCountEntity;

public class ReadCountDao_Impl implements ReadCountDao {
  /**
   * The database that every adapter and shared statement below is bound to; all queries and
   * transactions go through it.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfReadCountEntity;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfReadCountEntity;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public ReadCountDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // With INSERT OR REPLACE, a new row that conflicts on a key with a stored one replaces it
    // instead of failing. If storyId is that key, inserting (7, 3) over a stored (7, 2) leaves (7,
    // 3).
    this.insertionAdapterOfReadCountEntity = new EntityInsertionAdapter<ReadCountEntity>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `read_count`(`storyId`,`readCount`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, ReadCountEntity value) {
        stmt.bindLong(1, value.storyId);
        stmt.bindLong(2, value.readCount);
      }
    };
    // storyId is bound twice, once in SET and once in WHERE, so the row keeps its key and only
    // readCount changes. An entity (5, 3) becomes SET storyId=5, readCount=3 WHERE storyId=5. OR
    // ABORT makes a constraint failure abort the statement with an error.
    this.updateAdapterOfReadCountEntity = new EntityDeletionOrUpdateAdapter<ReadCountEntity>(__db) {
      public String createQuery() {
        return "UPDATE OR ABORT `read_count` SET `storyId` = ?,`readCount` = ? WHERE `storyId` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, ReadCountEntity value) {
        stmt.bindLong(1, value.storyId);
        stmt.bindLong(2, value.readCount);
        stmt.bindLong(3, value.storyId);
      }
    };
    // Shared statements are compiled once and handed out through acquire and release, so each
    // caller must release what it acquired.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM read_count WHERE storyId=?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // There is no WHERE clause, so every row in read_count is removed.
        final String _query = "DELETE FROM read_count ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ReadCountEntity project) {
    // The transaction makes the insert atomic. endTransaction in finally rolls back unless
    // setTransactionSuccessful was reached, for example when insert throws.
    db.beginTransaction();
    try {
      insertionAdapterOfReadCountEntity.insert(project);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final ReadCountEntity message) {
    // Returns the number of rows that handle changed: 1 when a row with that storyId exists, or 0
    // when none does, in which case nothing is written.
    int _total = 0;
    db.beginTransaction();
    try {
      _total +=updateAdapterOfReadCountEntity.handle(message);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final long storyId) {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it stays reserved until the delete commits or rolls back. A storyId with no row deletes
    // nothing and is not an error.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, storyId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ReadCountEntity>> loadAll() {
    final String _sql = "SELECT * FROM read_count";
    // The query is acquired once here and reused by every compute run. It is released in finalize,
    // not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ReadCountEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ReadCountEntity> compute() {
        // The observer is created on the first compute only, so recomputes don't register it
        // again. The tracker holds it weakly, and this field keeps it alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("read_count") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes the LiveData run compute again and post the fresh list to its
              // active observers.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed after each run, but _statement is kept because the next recompute
        // needs it.
        final Cursor _cursor = db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the column is absent instead of returning -1.
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfReadCount = _cursor.getColumnIndexOrThrow("readCount");
          // Sizing the list with getCount avoids growth while it is filled. An empty table yields
          // an empty list, not null.
          final List<ReadCountEntity> _result = new ArrayList<ReadCountEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadCountEntity _item;
            _item = new ReadCountEntity();
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _item.storyId = _tmpStoryId;
            final int _tmpReadCount;
            _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
            _item.readCount = _tmpReadCount;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query only when this object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<ReadCountEntity> loadAllSync() {
    final String _sql = "SELECT * FROM read_count";
    // Runs on the calling thread and blocks until all rows are read. Unlike loadAll, it releases
    // the query as soon as the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final int _cursorIndexOfReadCount = _cursor.getColumnIndexOrThrow("readCount");
      final List<ReadCountEntity> _result = new ArrayList<ReadCountEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReadCountEntity _item;
        _item = new ReadCountEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.storyId = _tmpStoryId;
        final int _tmpReadCount;
        _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
        _item.readCount = _tmpReadCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReadCountEntity> query(final long storyId) {
    // With LIMIT 1 the list holds at most one entity, and it is empty when no row has this
    // storyId.
    final String _sql = "SELECT * FROM read_count WHERE storyId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final int _cursorIndexOfReadCount = _cursor.getColumnIndexOrThrow("readCount");
      final List<ReadCountEntity> _result = new ArrayList<ReadCountEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReadCountEntity _item;
        _item = new ReadCountEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.storyId = _tmpStoryId;
        final int _tmpReadCount;
        _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
        _item.readCount = _tmpReadCount;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
