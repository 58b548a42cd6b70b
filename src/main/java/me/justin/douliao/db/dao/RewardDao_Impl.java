/*
 * Persists the story ids kept in reward_table, which has one storyId column, and reads them back
 * as RewardEntity objects. insert and delete each run in their own transaction. query and loadAll
 * map cursor rows through setStoryId. loadAll returns LiveData that recomputes whenever
 * reward_table is reported changed, so an insert or delete made here reaches its observers.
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

import me.justin.douliao.db.entity.RewardEntity;

public class RewardDao_Impl implements RewardDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfRewardEntity;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public RewardDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfRewardEntity = new EntityInsertionAdapter<RewardEntity>(__db) {
      public String createQuery() {
        // OR REPLACE means that inserting a row that conflicts on a key with a stored row replaces
        // the stored row instead of throwing.
        return "INSERT OR REPLACE INTO `reward_table`(`storyId`) VALUES (?)";
      }

      public void bind(SupportSQLiteStatement stmt, RewardEntity value) {
        stmt.bindLong(1, value.getStoryId());
      }
    };
    // Compiled once and shared; delete acquires it and must release it when done.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM reward_table WHERE storyId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RewardEntity rewardEntity) {
    db.beginTransaction();
    try {
      insertionAdapterOfRewardEntity.insert(rewardEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final long storyId) {
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    // The transaction makes the delete atomic. A storyId with no row simply changes nothing.
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, storyId);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // The statement is released only after the transaction ends, so it stays reserved while the
      // delete commits or rolls back.
      db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RewardEntity>> loadAll() {
    final String _sql = "SELECT * FROM reward_table";
    // Reused by every compute run and released only in finalize when the LiveData source is
    // collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RewardEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RewardEntity> compute() {
        // Registered only on the first compute and watches reward_table. Its invalidate call
        // reruns compute and posts the new list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("reward_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run opens its own cursor and closes it in finally, while the shared query stays
        // open for the next run.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final List<RewardEntity> _result = new ArrayList<RewardEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RewardEntity _item;
            _item = new RewardEntity();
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
  public List<RewardEntity> query(final long storyId) {
    // LIMIT 1 gives an empty list when the storyId has no row and a one-element list otherwise.
    final String _sql = "SELECT * FROM reward_table WHERE storyId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final List<RewardEntity> _result = new ArrayList<RewardEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RewardEntity _item;
        _item = new RewardEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
