/*
 * Stores and reads favorited story ids in the favorite table, whose rows carry only a storyId. The
 * constructor builds an insert helper and a shared delete statement over one RoomDatabase, and
 * both writes run inside their own transaction on it. loadAll returns a LiveData that rereads the
 * whole table when the database's invalidation tracker reports a change to favorite, so writes
 * made here reach its observers. query is a blocking single-row lookup.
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

import me.justin.douliao.db.entity.FavoriteEntity;

public class FavoriteDao_Impl implements FavoriteDao {
  /**
   * Every statement, transaction and invalidation observer in this class goes through this one
   * database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that breaks a uniqueness constraint is replaced instead of
    // raising an error, so repeating insert for the same story does not throw.
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite`(`storyId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        stmt.bindLong(1, value.getStoryId());
      }
    };
    // Compiled once and handed out by acquire; each use must end with release, or later calls have
    // to compile a fresh copy.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite WHERE storyId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteEntity feed) {
    // The write is committed only because setTransactionSuccessful runs before endTransaction; if
    // insert throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteEntity.insert(feed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long storyId) {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back even when the delete throws. An unknown storyId deletes nothing and is
    // not an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, storyId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoriteEntity>> loadAll() {
    final String _sql = "SELECT * FROM favorite";
    final int _inputArgsCount = 0;
    // One query object serves every recompute of the returned LiveData, so it is released in
    // finalize rather than after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    return new ComputableLiveData<List<FavoriteEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FavoriteEntity> compute() {
        // The observer is registered on the first compute only. The tracker holds it weakly, so it
        // stays alive through this object's own reference.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("favorite") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to favorite marks the data stale and schedules compute again, which
              // reruns the query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Throws IllegalArgumentException if the result has no storyId column.
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          // Sized to the row count. Zero rows give an empty list, not null.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteEntity _item;
            _item = new FavoriteEntity();
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _item.setStoryId(_tmpStoryId);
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

  @Override
  public List<FavoriteEntity> query(long storyId) {
    // LIMIT 1 caps the result: empty when the story is not a favorite, one FavoriteEntity
    // otherwise. It runs on the calling thread.
    final String _sql = "SELECT * FROM favorite WHERE storyId=? LIMIT 1";
    final int _inputArgsCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteEntity _item;
        _item = new FavoriteEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, unlike in loadAll, because no LiveData keeps this statement for later
      // queries.
      _statement.release();
    }
  }
}
