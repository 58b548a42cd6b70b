/*
 * Implements the channels operations over a RoomDatabase, using an insertion adapter and a shared
 * delete statement built once in the constructor. Each write runs in its own transaction that
 * commits only if the statement finishes. loadMyChannels reads all rows into ChannelEntity objects
 * and releases its pooled query when done.
 */
package me.justin.douliao.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.db.entity.ChannelEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChannelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a channel that clashes with an existing row on a unique key
        // overwrites that row, including its sort value.
        return "INSERT OR REPLACE INTO `channels`(`channelCode`,`channelName`,`sort`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelEntity value) {
        if (value.channelCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.channelCode);
        }
        if (value.channelName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.channelName);
        }
        // sort is bound with bindLong and has no null check, so a numeric value is always stored.
        stmt.bindLong(3, value.sort);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  from channels";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChannelEntity channelEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelEntity.insert(channelEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back to the pool even if the delete throws.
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
  public List<ChannelEntity> loadMyChannels() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them, not ordered by
    // sort.
    final String _sql = "SELECT * FROM channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChannelCode = _cursor.getColumnIndexOrThrow("channelCode");
      final int _cursorIndexOfChannelName = _cursor.getColumnIndexOrThrow("channelName");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        final String _tmpChannelCode;
        _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        // ChannelEntity is built from code and name through its constructor, and sort is assigned
        // afterwards from the cursor.
        _item = new ChannelEntity(_tmpChannelCode,_tmpChannelName);
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
