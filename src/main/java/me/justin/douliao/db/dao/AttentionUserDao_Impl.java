/*
 * Implements the attention_user operations over a RoomDatabase, using statement adapters that are
 * built once in the constructor and reused on every call. Each write runs inside its own
 * transaction and is marked successful only after the statement finishes, so an exception makes
 * endTransaction roll it back. Reads acquire a pooled RoomSQLiteQuery, map each cursor row to an
 * AttentionUserEntity by column name, and then release the query. queryAll instead keeps its query
 * for the lifetime of the returned LiveData and recomputes whenever the table changes.
 */
package me.justin.douliao.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.justin.douliao.db.entity.AttentionUserEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class AttentionUserDao_Impl implements AttentionUserDao {
  private final RoomDatabase __db;

  // Binds the columns in the order userId, nickName, signature, avatarUrl; the bind indexes must
  // match the column list in createQuery.
  private final EntityInsertionAdapter __insertionAdapterOfAttentionUserEntity;

  // Its statement sets every column and matches rows on userId, so userId is bound twice.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAttentionUserEntity;

  // Shared statements are compiled once and handed out by acquire; each caller must return the
  // statement through release, which the delete methods do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AttentionUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttentionUserEntity = new EntityInsertionAdapter<AttentionUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `attention_user`(`userId`,`nickName`,`signature`,`avatarUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttentionUserEntity value) {
        // Null fields go through bindNull, so the column is stored as SQL NULL.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.signature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.signature);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatarUrl);
        }
      }
    };
    this.__updateAdapterOfAttentionUserEntity = new EntityDeletionOrUpdateAdapter<AttentionUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `attention_user` SET `userId` = ?,`nickName` = ?,`signature` = ?,`avatarUrl` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttentionUserEntity value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.signature == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.signature);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatarUrl);
        }
        // Index 5 feeds the WHERE clause with the same userId as index 1, so an update rewrites
        // the row whose userId matches and can never move a row to a new userId; when no row
        // matches, nothing changes.
        if (value.userId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userId);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attention_user WHERE userId= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attention_user";
        return _query;
      }
    };
  }

  @Override
  public void insert(AttentionUserEntity attentionUserEntity) {
    // The adapter's insert acquires and releases its own shared statement, and the surrounding
    // transaction makes the insert commit or roll back as a unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttentionUserEntity.insert(attentionUserEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<AttentionUserEntity> userEntities) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so if any row fails, none of the rows
      // written in this call are kept.
      __insertionAdapterOfAttentionUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AttentionUserEntity userEntity) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE; a constraint violation aborts it, and the
      // resulting exception skips setTransactionSuccessful.
      __updateAdapterOfAttentionUserEntity.handle(userEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String userId) {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to the shared pool even when executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null userId binds NULL, and because userId = NULL is never true in SQL, no row is
      // deleted.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; observers of attention_user, such as the LiveData from queryAll, are
      // then notified through the invalidation tracker.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AttentionUserEntity>> queryAll() {
    final String _sql = "SELECT * FROM attention_user";
    // The query takes no arguments, so the pooled statement is acquired with a count of 0 and kept
    // for as long as the LiveData object lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AttentionUserEntity>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer _observer;

      @Override
      protected List<AttentionUserEntity> compute() {
        // The observer is created and registered on the first compute only. It is weak, so it does
        // not keep this LiveData alive, and each change to attention_user calls invalidate to
        // schedule a fresh compute.
        if (_observer == null) {
          _observer = new android.arch.persistence.room.InvalidationTracker.Observer("attention_user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed after each compute, but the statement is not released here because
        // later recomputes reuse it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
          final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
          // The list is sized to the cursor's row count; an empty table gives an empty list, not
          // null.
          final List<AttentionUserEntity> _result = new ArrayList<AttentionUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttentionUserEntity _item;
            _item = new AttentionUserEntity();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.userId = _tmpUserId;
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.nickName = _tmpNickName;
            final String _tmpSignature;
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            _item.signature = _tmpSignature;
            final String _tmpAvatarUrl;
            _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            _item.avatarUrl = _tmpAvatarUrl;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<AttentionUserEntity> queryUser(String userId) {
    final String _sql = "SELECT * FROM attention_user WHERE userId= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId matches no row, so the result is an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
      final List<AttentionUserEntity> _result = new ArrayList<AttentionUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttentionUserEntity _item;
        _item = new AttentionUserEntity();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.userId = _tmpUserId;
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.nickName = _tmpNickName;
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.signature = _tmpSignature;
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.avatarUrl = _tmpAvatarUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in queryAll, the query is released right after the cursor closes, since nothing
      // reuses it.
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM attention_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row, so the 0 fallback only covers a cursor that returned no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
