/*
 * Implements the copy_right operations over a RoomDatabase, where each row carries only a storyId.
 * Inserts and deletes go through statements built once in the constructor, and each runs in its
 * own transaction that commits only when the statement finishes. loadAll keeps its pooled query
 * for the lifetime of the LiveData and recomputes when copy_right changes. query acquires and
 * releases its pooled query within the call.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.justin.douliao.db.entity.CopyRightEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class CopyRightDao_Impl implements CopyRightDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCopyRightEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CopyRightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCopyRightEntity = new EntityInsertionAdapter<CopyRightEntity>(__db) {
      @Override
      public String createQuery() {
        // storyId is the only column written, and it is bound with bindLong, so it is never NULL.
        return "INSERT OR REPLACE INTO `copy_right`(`storyId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CopyRightEntity value) {
        stmt.bindLong(1, value.getStoryId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM copy_right WHERE storyId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(CopyRightEntity copyRightEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCopyRightEntity.insert(copyRightEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long storyId) {
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back to the pool even if the delete throws; deleting a storyId that has no row changes
    // nothing.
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
  public LiveData<List<CopyRightEntity>> loadAll() {
    final String _sql = "SELECT * FROM copy_right";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CopyRightEntity>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer _observer;

      @Override
      protected List<CopyRightEntity> compute() {
        // The observer is created and registered weakly on the first compute only; a change to
        // copy_right calls invalidate, so the LiveData recomputes with the new rows.
        if (_observer == null) {
          _observer = new android.arch.persistence.room.InvalidationTracker.Observer("copy_right") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Only the cursor is closed after each compute; the statement stays acquired for later
        // recomputes and is released in finalize.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final List<CopyRightEntity> _result = new ArrayList<CopyRightEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CopyRightEntity _item;
            _item = new CopyRightEntity();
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
  public List<CopyRightEntity> query(long storyId) {
    // LIMIT 1 means the list is empty when the storyId has no row and holds one entry otherwise,
    // so presence can be tested with isEmpty.
    final String _sql = "SELECT * FROM copy_right WHERE storyId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      // Sized to the cursor's row count, which is at most 1 here.
      final List<CopyRightEntity> _result = new ArrayList<CopyRightEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CopyRightEntity _item;
        _item = new CopyRightEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes, because no later call reuses this query.
      _statement.release();
    }
  }
}
