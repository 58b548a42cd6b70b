/*
 * Implements the is_ending_show operations over a RoomDatabase: an insert that skips rows already
 * present, and a lookup by storyId. The insert runs through an adapter built once in the
 * constructor, inside its own transaction. The lookup acquires a pooled query, maps at most one
 * row to an EndingShowEntity and releases the query when done.
 */
package me.justin.douliao.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.db.entity.EndingShowEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class EndingShowDao_Impl implements EndingShowDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEndingShowEntity;

  public EndingShowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEndingShowEntity = new EntityInsertionAdapter<EndingShowEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing conflicting row untouched, so its created value stays the
        // one from the first insert, and a later insert with a new created value has no effect.
        return "INSERT OR IGNORE INTO `is_ending_show`(`storyId`,`created`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EndingShowEntity value) {
        stmt.bindLong(1, value.getStoryId());
        stmt.bindLong(2, value.getCreated());
      }
    };
  }

  @Override
  public void insert(EndingShowEntity endingShowEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEndingShowEntity.insert(endingShowEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EndingShowEntity> findIsEndingShow(long storyId) {
    // With LIMIT 1 the result holds zero or one entry; an empty list means nothing is stored for
    // that storyId.
    final String _sql = "SELECT * FROM is_ending_show WHERE storyId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final List<EndingShowEntity> _result = new ArrayList<EndingShowEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EndingShowEntity _item;
        _item = new EndingShowEntity();
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        _item.setCreated(_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both are freed in finally, so a failing column lookup still closes the cursor and returns
      // the query to the pool.
      _statement.release();
    }
  }
}
