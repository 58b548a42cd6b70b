/*
 * Saves, removes and reads liked story ids in like_story, whose rows hold just a storyId. The
 * constructor prepares an insert helper and a reusable delete statement on the given RoomDatabase,
 * and every write is wrapped in a transaction there. loadAll returns LiveData that rereads the
 * table whenever the invalidation tracker flags like_story as changed. query is a direct, blocking
 * check for a single story.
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

import me.justin.douliao.db.entity.LikeEntity;

public class LikeDao_Impl implements LikeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLikeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LikeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a duplicate like overwrite the conflicting row instead of failing, so
    // liking the same story twice leaves the insert harmless.
    this.__insertionAdapterOfLikeEntity = new EntityInsertionAdapter<LikeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `like_story`(`storyId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikeEntity value) {
        stmt.bindLong(1, value.getStoryId());
      }
    };
    // Shared across calls: acquire lends the compiled statement and release returns it. A
    // statement that is not released forces the next caller to compile a new one.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM like_story WHERE storyId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LikeEntity like) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction undoes the
    // write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLikeEntity.insert(like);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long storyId) {
    // The statement is taken before the transaction begins and returned only after it ends, inside
    // finally, so a failing delete still gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, storyId);
      // Removing a storyId with no row affects zero rows and raises nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LikeEntity>> loadAll() {
    final String _sql = "SELECT * FROM like_story";
    final int _inputArgsCount = 0;
    // Kept for the lifetime of the LiveData because compute reuses it on every refresh; finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    return new ComputableLiveData<List<LikeEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LikeEntity> compute() {
        // Registration happens lazily on the first compute. The weak registration keeps the
        // tracker from holding the observer alive by itself.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("like_story") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // A write to like_story lands here and triggers a fresh compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          // Capacity matches the row count. An empty table yields an empty list.
          final List<LikeEntity> _result = new ArrayList<LikeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LikeEntity _item;
            _item = new LikeEntity();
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
  public List<LikeEntity> query(long storyId) {
    // LIMIT 1 means the caller gets at most one entry; for example, storyId 7 with a stored like
    // returns a one-element list.
    final String _sql = "SELECT * FROM like_story WHERE storyId=? LIMIT 1";
    final int _inputArgsCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final List<LikeEntity> _result = new ArrayList<LikeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LikeEntity _item;
        _item = new LikeEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor closes first, then the statement is released, since nothing else holds it.
      _statement.release();
    }
  }
}
