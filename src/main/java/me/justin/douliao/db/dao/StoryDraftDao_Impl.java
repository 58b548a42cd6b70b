/*
 * Stores story drafts in the story_draft_entity table of a Room database and reads them back as
 * entity objects. The constructor builds one reusable statement holder each for insert, update,
 * entity delete and delete by id, and the write methods wrap them in a transaction on the shared
 * database. Reads map cursor columns by name onto the entity's public fields. The two LiveData
 * readers register a table observer on first compute, so any write to story_draft_entity makes
 * them re-run their query and publish fresh results. The synchronous query(id) runs once on the
 * caller's thread and returns a plain list.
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

import me.justin.douliao.db.entity.StoryDraftEntity;

/**
 * The adapter fields are declared without type arguments, so passing a StoryDraftEntity into their
 * methods is an unchecked call; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class StoryDraftDao_Impl implements StoryDraftDao {
  /**
   * Every method opens its transactions and runs its queries through this handle, and its
   * invalidation tracker is what drives the LiveData readers.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStoryDraftEntity;

  /**
   * Deletes by primary key only; the entity's other fields play no part in matching.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStoryDraftEntity;

  /**
   * Writes every column of an existing row that is matched by the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStoryDraftEntity;

  /**
   * Statement behind delete(long). It is borrowed with acquire and must be handed back with
   * release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds the statement holders; no SQL runs until one of the DAO methods is called.
   */
  public StoryDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoryDraftEntity = new EntityInsertionAdapter<StoryDraftEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order must match the column list and the bind indices below. nullif(?,
        // 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: a new draft with id 0
        // may come back as, say, 12, while a draft with id 5 replaces the existing row 5 because
        // of OR REPLACE.
        return "INSERT OR REPLACE INTO `story_draft_entity`(`id`,`parentId`,`parentStoryTitle`,`parentStoryContent1`,`parentStoryContent2`,`parentStoryEnding`,`rootId`,`title`,`content1`,`content2`,`ending`,`isEndingShow`,`created`,`updated`,`levelNum`,`labels`,`videoUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryDraftEntity value) {
        // Index 1 is id and index 17 is videoUrl, following the column list; inserting a column
        // means renumbering every later bind.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentId);
        // Each nullable String column gets an explicit bindNull instead of being passed to
        // bindString, so a null field is stored as SQL NULL.
        if (value.parentStoryTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.parentStoryTitle);
        }
        if (value.parentStoryContent1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentStoryContent1);
        }
        if (value.parentStoryContent2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.parentStoryContent2);
        }
        if (value.parentStoryEnding == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.parentStoryEnding);
        }
        // rootId, parentId, created, updated and levelNum are primitives, so they are always bound
        // as numbers and never as NULL.
        stmt.bindLong(7, value.rootId);
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        if (value.content1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.content1);
        }
        if (value.content2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content2);
        }
        if (value.ending == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ending);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the readers below turn any nonzero value back into
        // true.
        _tmp = value.isEndingShow ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.created);
        stmt.bindLong(14, value.updated);
        stmt.bindLong(15, value.levelNum);
        if (value.labels == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.labels);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.videoUrl);
        }
      }
    };
    this.__deletionAdapterOfStoryDraftEntity = new EntityDeletionOrUpdateAdapter<StoryDraftEntity>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement changes nothing and raises no error.
        return "DELETE FROM `story_draft_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryDraftEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfStoryDraftEntity = new EntityDeletionOrUpdateAdapter<StoryDraftEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all seventeen columns, id included, and finds the row by the 18th placeholder.
        // Because both bindings use the same value.id, the row's id stays the same; OR ABORT means
        // a constraint failure aborts the statement and throws instead of replacing another row.
        return "UPDATE OR ABORT `story_draft_entity` SET `id` = ?,`parentId` = ?,`parentStoryTitle` = ?,`parentStoryContent1` = ?,`parentStoryContent2` = ?,`parentStoryEnding` = ?,`rootId` = ?,`title` = ?,`content1` = ?,`content2` = ?,`ending` = ?,`isEndingShow` = ?,`created` = ?,`updated` = ?,`levelNum` = ?,`labels` = ?,`videoUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoryDraftEntity value) {
        // Bind indices 1 to 17 follow the SET list in the same order as the insert adapter.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.parentId);
        if (value.parentStoryTitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.parentStoryTitle);
        }
        if (value.parentStoryContent1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentStoryContent1);
        }
        if (value.parentStoryContent2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.parentStoryContent2);
        }
        if (value.parentStoryEnding == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.parentStoryEnding);
        }
        stmt.bindLong(7, value.rootId);
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        if (value.content1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.content1);
        }
        if (value.content2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.content2);
        }
        if (value.ending == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ending);
        }
        final int _tmp;
        _tmp = value.isEndingShow ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.created);
        stmt.bindLong(14, value.updated);
        stmt.bindLong(15, value.levelNum);
        if (value.labels == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.labels);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.videoUrl);
        }
        // The WHERE id value; it is the same id bound at index 1, so an update can never move a
        // row to a different id.
        stmt.bindLong(18, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the entity deletion adapter, but keyed on a raw id so callers need no
        // entity object.
        final String _query = "DELETE FROM story_draft_entity WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(StoryDraftEntity storyDraftEntity) {
    // setTransactionSuccessful must run before endTransaction for the insert to commit; if
    // insertAndReturnId throws, endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // Returns the rowid of the stored row, which for an id of 0 is the newly assigned id.
      long _result = __insertionAdapterOfStoryDraftEntity.insertAndReturnId(storyDraftEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StoryDraftEntity draft) {
    __db.beginTransaction();
    try {
      // handle reports how many rows were deleted, but this method drops the count, so callers
      // cannot tell a missing row from a deleted one.
      __deletionAdapterOfStoryDraftEntity.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(StoryDraftEntity draft) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Gives the number of rows changed: 1 when a row with draft.id exists, 0 when none does, in
      // which case nothing is inserted.
      _total += __updateAdapterOfStoryDraftEntity.handle(draft);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long id) {
    // The statement is acquired before the transaction starts, and it is released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The only placeholder is the id, at index 1.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StoryDraftEntity>> loadAllStoryDraft() {
    // Newest edits come first; two drafts with equal updated values have no defined order between
    // them.
    final String _sql = "SELECT * FROM story_draft_entity ORDER BY updated DESC";
    // This one query object is reused by every recompute for the life of the LiveData and is only
    // released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<StoryDraftEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<StoryDraftEntity> compute() {
        // The observer is created and registered once, on the first compute. It is added as a weak
        // observer, so this object's _observer field is what keeps it alive for as long as the
        // LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("story_draft_entity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again and posts a fresh list after any change
              // to the table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Re-runs the full SELECT on every compute, so each change reloads every draft, not just
        // the rows that changed.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so a reordered schema still maps correctly. A
          // missing column makes getColumnIndexOrThrow throw instead of reading the wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentStoryTitle = _cursor.getColumnIndexOrThrow("parentStoryTitle");
          final int _cursorIndexOfParentStoryContent1 = _cursor.getColumnIndexOrThrow("parentStoryContent1");
          final int _cursorIndexOfParentStoryContent2 = _cursor.getColumnIndexOrThrow("parentStoryContent2");
          final int _cursorIndexOfParentStoryEnding = _cursor.getColumnIndexOrThrow("parentStoryEnding");
          final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("rootId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfContent1 = _cursor.getColumnIndexOrThrow("content1");
          final int _cursorIndexOfContent2 = _cursor.getColumnIndexOrThrow("content2");
          final int _cursorIndexOfEnding = _cursor.getColumnIndexOrThrow("ending");
          final int _cursorIndexOfIsEndingShow = _cursor.getColumnIndexOrThrow("isEndingShow");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
          final int _cursorIndexOfLevelNum = _cursor.getColumnIndexOrThrow("levelNum");
          final int _cursorIndexOfLabels = _cursor.getColumnIndexOrThrow("labels");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          // Sized to the row count. An empty table yields an empty list rather than null.
          final List<StoryDraftEntity> _result = new ArrayList<StoryDraftEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoryDraftEntity _item;
            _item = new StoryDraftEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _item.parentId = _tmpParentId;
            final String _tmpParentStoryTitle;
            // getString gives null for a NULL column, which mirrors the bindNull used when
            // writing.
            _tmpParentStoryTitle = _cursor.getString(_cursorIndexOfParentStoryTitle);
            _item.parentStoryTitle = _tmpParentStoryTitle;
            final String _tmpParentStoryContent1;
            _tmpParentStoryContent1 = _cursor.getString(_cursorIndexOfParentStoryContent1);
            _item.parentStoryContent1 = _tmpParentStoryContent1;
            final String _tmpParentStoryContent2;
            _tmpParentStoryContent2 = _cursor.getString(_cursorIndexOfParentStoryContent2);
            _item.parentStoryContent2 = _tmpParentStoryContent2;
            final String _tmpParentStoryEnding;
            _tmpParentStoryEnding = _cursor.getString(_cursorIndexOfParentStoryEnding);
            _item.parentStoryEnding = _tmpParentStoryEnding;
            final long _tmpRootId;
            _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
            _item.rootId = _tmpRootId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpContent1;
            _tmpContent1 = _cursor.getString(_cursorIndexOfContent1);
            _item.content1 = _tmpContent1;
            final String _tmpContent2;
            _tmpContent2 = _cursor.getString(_cursorIndexOfContent2);
            _item.content2 = _tmpContent2;
            final String _tmpEnding;
            _tmpEnding = _cursor.getString(_cursorIndexOfEnding);
            _item.ending = _tmpEnding;
            final boolean _tmpIsEndingShow;
            final int _tmp;
            // Any nonzero stored integer reads as true. For example, 1 gives true and 0 gives
            // false.
            _tmp = _cursor.getInt(_cursorIndexOfIsEndingShow);
            _tmpIsEndingShow = _tmp != 0;
            _item.isEndingShow = _tmpIsEndingShow;
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.created = _tmpCreated;
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.updated = _tmpUpdated;
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            _item.levelNum = _tmpLevelNum;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            _item.labels = _tmpLabels;
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.videoUrl = _tmpVideoUrl;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      // The shared query object is returned to Room's pool only when this LiveData holder is
      // garbage-collected, because every compute call needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<StoryDraftEntity> getStoryDraft(long parentId) {
    // Finds the draft whose parentId matches, not the draft with that id.
    final String _sql = "SELECT * FROM story_draft_entity Where parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // parentId is bound once here, so every later recompute of this LiveData looks up the same
    // parent.
    _statement.bindLong(_argIndex, parentId);
    return new ComputableLiveData<StoryDraftEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected StoryDraftEntity compute() {
        // Registered lazily and only once, the same way as in loadAllStoryDraft, so repeated
        // computes do not stack up observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("story_draft_entity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs again after every change to story_draft_entity, even changes to drafts with other
        // parents.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentStoryTitle = _cursor.getColumnIndexOrThrow("parentStoryTitle");
          final int _cursorIndexOfParentStoryContent1 = _cursor.getColumnIndexOrThrow("parentStoryContent1");
          final int _cursorIndexOfParentStoryContent2 = _cursor.getColumnIndexOrThrow("parentStoryContent2");
          final int _cursorIndexOfParentStoryEnding = _cursor.getColumnIndexOrThrow("parentStoryEnding");
          final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("rootId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfContent1 = _cursor.getColumnIndexOrThrow("content1");
          final int _cursorIndexOfContent2 = _cursor.getColumnIndexOrThrow("content2");
          final int _cursorIndexOfEnding = _cursor.getColumnIndexOrThrow("ending");
          final int _cursorIndexOfIsEndingShow = _cursor.getColumnIndexOrThrow("isEndingShow");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
          final int _cursorIndexOfLevelNum = _cursor.getColumnIndexOrThrow("levelNum");
          final int _cursorIndexOfLabels = _cursor.getColumnIndexOrThrow("labels");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          final StoryDraftEntity _result;
          // Only the first row is mapped. The query has no ORDER BY, so if several drafts share
          // this parentId, the query itself does not decide which one is returned.
          if(_cursor.moveToFirst()) {
            _result = new StoryDraftEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.id = _tmpId;
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _result.parentId = _tmpParentId;
            final String _tmpParentStoryTitle;
            _tmpParentStoryTitle = _cursor.getString(_cursorIndexOfParentStoryTitle);
            _result.parentStoryTitle = _tmpParentStoryTitle;
            final String _tmpParentStoryContent1;
            _tmpParentStoryContent1 = _cursor.getString(_cursorIndexOfParentStoryContent1);
            _result.parentStoryContent1 = _tmpParentStoryContent1;
            final String _tmpParentStoryContent2;
            _tmpParentStoryContent2 = _cursor.getString(_cursorIndexOfParentStoryContent2);
            _result.parentStoryContent2 = _tmpParentStoryContent2;
            final String _tmpParentStoryEnding;
            _tmpParentStoryEnding = _cursor.getString(_cursorIndexOfParentStoryEnding);
            _result.parentStoryEnding = _tmpParentStoryEnding;
            final long _tmpRootId;
            _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
            _result.rootId = _tmpRootId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.title = _tmpTitle;
            final String _tmpContent1;
            _tmpContent1 = _cursor.getString(_cursorIndexOfContent1);
            _result.content1 = _tmpContent1;
            final String _tmpContent2;
            _tmpContent2 = _cursor.getString(_cursorIndexOfContent2);
            _result.content2 = _tmpContent2;
            final String _tmpEnding;
            _tmpEnding = _cursor.getString(_cursorIndexOfEnding);
            _result.ending = _tmpEnding;
            final boolean _tmpIsEndingShow;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEndingShow);
            _tmpIsEndingShow = _tmp != 0;
            _result.isEndingShow = _tmpIsEndingShow;
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _result.created = _tmpCreated;
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result.updated = _tmpUpdated;
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            _result.levelNum = _tmpLevelNum;
            final String _tmpLabels;
            _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
            _result.labels = _tmpLabels;
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            _result.videoUrl = _tmpVideoUrl;
          } else {
            // With no matching row, the LiveData publishes null, so observers must handle a
            // missing draft.
            _result = null;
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

  /**
   * Runs the lookup right away on the calling thread and returns a plain list, with no change
   * tracking.
   */
  @Override
  public List<StoryDraftEntity> query(long id) {
    // Matches on id, the same key the delete and update statements use, and returns the matches as
    // a list; the list is empty when nothing matches.
    final String _sql = "SELECT * FROM story_draft_entity WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfParentStoryTitle = _cursor.getColumnIndexOrThrow("parentStoryTitle");
      final int _cursorIndexOfParentStoryContent1 = _cursor.getColumnIndexOrThrow("parentStoryContent1");
      final int _cursorIndexOfParentStoryContent2 = _cursor.getColumnIndexOrThrow("parentStoryContent2");
      final int _cursorIndexOfParentStoryEnding = _cursor.getColumnIndexOrThrow("parentStoryEnding");
      final int _cursorIndexOfRootId = _cursor.getColumnIndexOrThrow("rootId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent1 = _cursor.getColumnIndexOrThrow("content1");
      final int _cursorIndexOfContent2 = _cursor.getColumnIndexOrThrow("content2");
      final int _cursorIndexOfEnding = _cursor.getColumnIndexOrThrow("ending");
      final int _cursorIndexOfIsEndingShow = _cursor.getColumnIndexOrThrow("isEndingShow");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfUpdated = _cursor.getColumnIndexOrThrow("updated");
      final int _cursorIndexOfLevelNum = _cursor.getColumnIndexOrThrow("levelNum");
      final int _cursorIndexOfLabels = _cursor.getColumnIndexOrThrow("labels");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      // Presized from the cursor's row count; a missing id gives an empty list, never null.
      final List<StoryDraftEntity> _result = new ArrayList<StoryDraftEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoryDraftEntity _item;
        _item = new StoryDraftEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _item.parentId = _tmpParentId;
        final String _tmpParentStoryTitle;
        _tmpParentStoryTitle = _cursor.getString(_cursorIndexOfParentStoryTitle);
        _item.parentStoryTitle = _tmpParentStoryTitle;
        final String _tmpParentStoryContent1;
        _tmpParentStoryContent1 = _cursor.getString(_cursorIndexOfParentStoryContent1);
        _item.parentStoryContent1 = _tmpParentStoryContent1;
        final String _tmpParentStoryContent2;
        _tmpParentStoryContent2 = _cursor.getString(_cursorIndexOfParentStoryContent2);
        _item.parentStoryContent2 = _tmpParentStoryContent2;
        final String _tmpParentStoryEnding;
        _tmpParentStoryEnding = _cursor.getString(_cursorIndexOfParentStoryEnding);
        _item.parentStoryEnding = _tmpParentStoryEnding;
        final long _tmpRootId;
        _tmpRootId = _cursor.getLong(_cursorIndexOfRootId);
        _item.rootId = _tmpRootId;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final String _tmpContent1;
        _tmpContent1 = _cursor.getString(_cursorIndexOfContent1);
        _item.content1 = _tmpContent1;
        final String _tmpContent2;
        _tmpContent2 = _cursor.getString(_cursorIndexOfContent2);
        _item.content2 = _tmpContent2;
        final String _tmpEnding;
        _tmpEnding = _cursor.getString(_cursorIndexOfEnding);
        _item.ending = _tmpEnding;
        final boolean _tmpIsEndingShow;
        final int _tmp;
        // Same 0 to false, nonzero to true conversion as the LiveData readers.
        _tmp = _cursor.getInt(_cursorIndexOfIsEndingShow);
        _tmpIsEndingShow = _tmp != 0;
        _item.isEndingShow = _tmpIsEndingShow;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        _item.created = _tmpCreated;
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _item.updated = _tmpUpdated;
        final int _tmpLevelNum;
        _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
        _item.levelNum = _tmpLevelNum;
        final String _tmpLabels;
        _tmpLabels = _cursor.getString(_cursorIndexOfLabels);
        _item.labels = _tmpLabels;
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoUrl = _tmpVideoUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because nothing else holds this query, unlike the LiveData readers, which
      // keep theirs until finalize.
      _statement.release();
    }
  }
}
