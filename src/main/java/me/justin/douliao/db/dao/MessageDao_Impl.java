/*
 * Writes and observes chat-style messages in the message table, each with an id, type, sender
 * name, avatar URL, content and two long timestamps. The constructor prepares three helpers on one
 * RoomDatabase: an insert that maps an id of 0 to NULL, a delete by id, and a statement that
 * clears the table. Each write runs in its own transaction. loadAllMessages returns LiveData
 * ordered by created descending, which refreshes when the message table is invalidated.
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

import me.justin.douliao.db.entity.MessageEntity;

public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a zero id into NULL, leaving the database to choose the id. A non-zero id
        // is written as given and, with OR REPLACE, replaces a conflicting row.
        return "INSERT OR REPLACE INTO `message`(`id`,`messageType`,`nickName`,`avatarUrl`,`content`,`created`,`updated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.messageType);
        // Nullable strings go through bindNull because bindString does not take null. A message
        // with no nickName is stored as SQL NULL.
        if (value.nickName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickName);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatarUrl);
        }
        if (value.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content);
        }
        stmt.bindLong(6, value.created);
        stmt.bindLong(7, value.updated);
      }
    };
    // Only the id is bound, so a MessageEntity that carries just the right id is enough to remove
    // its row.
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Has no WHERE clause and no arguments, so each run empties the table.
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  from message";
        return _query;
      }
    };
  }

  @Override
  public void insert(MessageEntity messageEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(messageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MessageEntity messageEntity) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete. Its count of removed rows is dropped, so deleting
      // an id that is not stored fails silently.
      __deletionAdapterOfMessageEntity.handle(messageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMessage() {
    // Released after endTransaction in finally, so the shared statement comes back even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessage.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MessageEntity>> loadAllMessages() {
    final String _sql = "SELECT * FROM message ORDER BY created DESC";
    final int _inputArgsCount = 0;
    // The same query object backs every recompute of the LiveData; finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputArgsCount);
    return new ComputableLiveData<List<MessageEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageEntity> compute() {
        // Hooked up on the first compute only, and held weakly by the tracker.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("message") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any insert, delete or clear of message lands here and reruns the query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The column positions are resolved once per compute instead of once per row. A missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("messageType");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // Rows come in the SQL order, so a message created at 200 is placed before one created
          // at 100.
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            _item = new MessageEntity();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
            // getString returns null for a NULL column, which mirrors the bindNull path on insert.
            _item.nickName = _cursor.getString(_cursorIndexOfNickName);
            _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _item.created = _cursor.getLong(_cursorIndexOfCreated);
            _item.updated = _cursor.getLong(_cursorIndexOfUpdated);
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
