/*
 * Implements AppDatabase on SQLite with eleven tables and one lazily created DAO per table.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates the schema at version 9, drops it
 * for destructive rebuilds, checks it after migrations, and forwards create and open events to
 * registered callbacks. createInvalidationTracker watches the same eleven tables, so every table
 * added here must be added to create, drop, validate, tracker and clear together. Each DAO
 * accessor builds its DAO at most once, passing this database, and caches it in a volatile field
 * shared across threads. clearAllTables empties every table in one transaction, then checkpoints
 * and compacts the file.
 */
package me.justin.douliao.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import me.justin.douliao.db.dao.AttentionUserDao;
import me.justin.douliao.db.dao.AttentionUserDao_Impl;
import me.justin.douliao.db.dao.ChannelDao;
import me.justin.douliao.db.dao.ChannelDao_Impl;
import me.justin.douliao.db.dao.CopyRightDao;
import me.justin.douliao.db.dao.CopyRightDao_Impl;
import me.justin.douliao.db.dao.EndingShowDao;
import me.justin.douliao.db.dao.EndingShowDao_Impl;
import me.justin.douliao.db.dao.FavoriteDao;
import me.justin.douliao.db.dao.FavoriteDao_Impl;
import me.justin.douliao.db.dao.LikeDao;
import me.justin.douliao.db.dao.LikeDao_Impl;
import me.justin.douliao.db.dao.MessageDao;
import me.justin.douliao.db.dao.MessageDao_Impl;
import me.justin.douliao.db.dao.NotificationDao;
import me.justin.douliao.db.dao.NotificationDao_Impl;
import me.justin.douliao.db.dao.ReadCountDao;
import me.justin.douliao.db.dao.ReadCountDao_Impl;
import me.justin.douliao.db.dao.RewardDao;
import me.justin.douliao.db.dao.RewardDao_Impl;
import me.justin.douliao.db.dao.StoryDraftDao;
import me.justin.douliao.db.dao.StoryDraftDao_Impl;

/**
 * Concrete database class handed out in place of AppDatabase, and the owner of every DAO instance
 * it creates.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO cache starts null and is set once under the instance lock; volatile lets the
   * accessors' unlocked first read see a fully constructed DAO published by another thread.
   */
  private volatile StoryDraftDao _storyDraftDao;

  private volatile MessageDao _messageDao;

  private volatile ChannelDao _channelDao;

  private volatile EndingShowDao _endingShowDao;

  private volatile AttentionUserDao _attentionUserDao;

  private volatile NotificationDao _notificationDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile ReadCountDao _readCountDao;

  private volatile LikeDao _likeDao;

  private volatile CopyRightDao _copyRightDao;

  private volatile RewardDao _rewardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 9, and the two trailing strings are identity hashes that
    // RoomOpenHelper compares with the row kept in room_master_table to detect a schema that does
    // not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // INTEGER columns marked NOT NULL hold primitive values such as ids, flags and times; TEXT
        // columns without NOT NULL accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `story_draft_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `parentStoryTitle` TEXT, `parentStoryContent1` TEXT, `parentStoryContent2` TEXT, `parentStoryEnding` TEXT, `rootId` INTEGER NOT NULL, `title` TEXT, `content1` TEXT, `content2` TEXT, `ending` TEXT, `isEndingShow` INTEGER NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `levelNum` INTEGER NOT NULL, `labels` TEXT, `videoUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageType` INTEGER NOT NULL, `nickName` TEXT, `avatarUrl` TEXT, `content` TEXT, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL)");
        // Channels are keyed by their text code, so saving the same code again hits the same row
        // rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`channelCode` TEXT NOT NULL, `channelName` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`channelCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `is_ending_show` (`storyId` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attention_user` (`userId` TEXT NOT NULL, `nickName` TEXT, `signature` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT, `obj1` TEXT, `obj2` TEXT, `created` INTEGER NOT NULL)");
        // This table and like_story, copy_right and reward_table hold only a story id as primary
        // key, so each id is present at most once and a row carries no other data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`storyId` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        // Keeps one read count per story id, enforced by the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `read_count` (`storyId` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `like_story` (`storyId` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `copy_right` (`storyId` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_table` (`storyId` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        // Bookkeeping table read on later opens to confirm that the stored schema identity matches
        // this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running the create step again
        // overwrites the hash rather than duplicating it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3042741f4b077988db587e71832af0ba\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `story_draft_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `channels`");
        _db.execSQL("DROP TABLE IF EXISTS `is_ending_show`");
        _db.execSQL("DROP TABLE IF EXISTS `attention_user`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `read_count`");
        _db.execSQL("DROP TABLE IF EXISTS `like_story`");
        _db.execSQL("DROP TABLE IF EXISTS `copy_right`");
        _db.execSQL("DROP TABLE IF EXISTS `reward_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Map sized to the column count, 17 here, so it never rehashes while being filled.
        final HashMap<String, TableInfo.Column> _columnsStoryDraftEntity = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, type, not-null flag and position in the primary key; for
        // example id is INTEGER, not null, position 1, while every non-key column uses 0.
        _columnsStoryDraftEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoryDraftEntity.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("parentStoryTitle", new TableInfo.Column("parentStoryTitle", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("parentStoryContent1", new TableInfo.Column("parentStoryContent1", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("parentStoryContent2", new TableInfo.Column("parentStoryContent2", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("parentStoryEnding", new TableInfo.Column("parentStoryEnding", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("rootId", new TableInfo.Column("rootId", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("content1", new TableInfo.Column("content1", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("content2", new TableInfo.Column("content2", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("ending", new TableInfo.Column("ending", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("isEndingShow", new TableInfo.Column("isEndingShow", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("levelNum", new TableInfo.Column("levelNum", "INTEGER", true, 0));
        _columnsStoryDraftEntity.put("labels", new TableInfo.Column("labels", "TEXT", false, 0));
        _columnsStoryDraftEntity.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        // Empty sets mean the expected table has no foreign keys and no indices, so a migration
        // that adds an index to this table would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryDraftEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryDraftEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryDraftEntity = new TableInfo("story_draft_entity", _columnsStoryDraftEntity, _foreignKeysStoryDraftEntity, _indicesStoryDraftEntity);
        final TableInfo _existingStoryDraftEntity = TableInfo.read(_db, "story_draft_entity");
        // TableInfo.equals compares the table name, columns, foreign keys and indices, so a
        // changed type, nullability or key position counts as a mismatch.
        if (! _infoStoryDraftEntity.equals(_existingStoryDraftEntity)) {
          throw new IllegalStateException("Migration didn't properly handle story_draft_entity(me.justin.douliao.db.entity.StoryDraftEntity).\n"
                  + " Expected:\n" + _infoStoryDraftEntity + "\n"
                  + " Found:\n" + _existingStoryDraftEntity);
        }
        // Same check for message: seven columns, with the autoincrement id as the only key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0));
        _columnsMessage.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsMessage.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMessage.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        _columnsMessage.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle message(me.justin.douliao.db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // The channels key is the TEXT channelCode, so its Column entry is not-null with key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(3);
        _columnsChannels.put("channelCode", new TableInfo.Column("channelCode", "TEXT", true, 1));
        _columnsChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
        _columnsChannels.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(_db, "channels");
        if (! _infoChannels.equals(_existingChannels)) {
          throw new IllegalStateException("Migration didn't properly handle channels(me.justin.douliao.db.entity.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        // is_ending_show expects storyId as key plus a not-null created time.
        final HashMap<String, TableInfo.Column> _columnsIsEndingShow = new HashMap<String, TableInfo.Column>(2);
        _columnsIsEndingShow.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        _columnsIsEndingShow.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIsEndingShow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIsEndingShow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIsEndingShow = new TableInfo("is_ending_show", _columnsIsEndingShow, _foreignKeysIsEndingShow, _indicesIsEndingShow);
        final TableInfo _existingIsEndingShow = TableInfo.read(_db, "is_ending_show");
        if (! _infoIsEndingShow.equals(_existingIsEndingShow)) {
          throw new IllegalStateException("Migration didn't properly handle is_ending_show(me.justin.douliao.db.entity.EndingShowEntity).\n"
                  + " Expected:\n" + _infoIsEndingShow + "\n"
                  + " Found:\n" + _existingIsEndingShow);
        }
        // attention_user is keyed by a not-null TEXT userId; the other three columns may be null.
        final HashMap<String, TableInfo.Column> _columnsAttentionUser = new HashMap<String, TableInfo.Column>(4);
        _columnsAttentionUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsAttentionUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsAttentionUser.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsAttentionUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttentionUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttentionUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttentionUser = new TableInfo("attention_user", _columnsAttentionUser, _foreignKeysAttentionUser, _indicesAttentionUser);
        final TableInfo _existingAttentionUser = TableInfo.read(_db, "attention_user");
        if (! _infoAttentionUser.equals(_existingAttentionUser)) {
          throw new IllegalStateException("Migration didn't properly handle attention_user(me.justin.douliao.db.entity.AttentionUserEntity).\n"
                  + " Expected:\n" + _infoAttentionUser + "\n"
                  + " Found:\n" + _existingAttentionUser);
        }
        // notification has an INTEGER id key, a not-null type and created time, and three nullable
        // text columns.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotification.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNotification.put("obj1", new TableInfo.Column("obj1", "TEXT", false, 0));
        _columnsNotification.put("obj2", new TableInfo.Column("obj2", "TEXT", false, 0));
        _columnsNotification.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(me.justin.douliao.db.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Single-column key tables, checked one at a time from here to reward_table, expect only a
        // not-null storyId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(1);
        _columnsFavorite.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle favorite(me.justin.douliao.db.entity.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // read_count expects both storyId and readCount to be not-null, matching the create
        // statement.
        final HashMap<String, TableInfo.Column> _columnsReadCount = new HashMap<String, TableInfo.Column>(2);
        _columnsReadCount.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        _columnsReadCount.put("readCount", new TableInfo.Column("readCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadCount = new TableInfo("read_count", _columnsReadCount, _foreignKeysReadCount, _indicesReadCount);
        final TableInfo _existingReadCount = TableInfo.read(_db, "read_count");
        if (! _infoReadCount.equals(_existingReadCount)) {
          throw new IllegalStateException("Migration didn't properly handle read_count(me.justin.douliao.db.entity.ReadCountEntity).\n"
                  + " Expected:\n" + _infoReadCount + "\n"
                  + " Found:\n" + _existingReadCount);
        }
        final HashMap<String, TableInfo.Column> _columnsLikeStory = new HashMap<String, TableInfo.Column>(1);
        _columnsLikeStory.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeStory = new TableInfo("like_story", _columnsLikeStory, _foreignKeysLikeStory, _indicesLikeStory);
        final TableInfo _existingLikeStory = TableInfo.read(_db, "like_story");
        if (! _infoLikeStory.equals(_existingLikeStory)) {
          throw new IllegalStateException("Migration didn't properly handle like_story(me.justin.douliao.db.entity.LikeEntity).\n"
                  + " Expected:\n" + _infoLikeStory + "\n"
                  + " Found:\n" + _existingLikeStory);
        }
        final HashMap<String, TableInfo.Column> _columnsCopyRight = new HashMap<String, TableInfo.Column>(1);
        _columnsCopyRight.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCopyRight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCopyRight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCopyRight = new TableInfo("copy_right", _columnsCopyRight, _foreignKeysCopyRight, _indicesCopyRight);
        final TableInfo _existingCopyRight = TableInfo.read(_db, "copy_right");
        if (! _infoCopyRight.equals(_existingCopyRight)) {
          throw new IllegalStateException("Migration didn't properly handle copy_right(me.justin.douliao.db.entity.CopyRightEntity).\n"
                  + " Expected:\n" + _infoCopyRight + "\n"
                  + " Found:\n" + _existingCopyRight);
        }
        final HashMap<String, TableInfo.Column> _columnsRewardTable = new HashMap<String, TableInfo.Column>(1);
        _columnsRewardTable.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardTable = new TableInfo("reward_table", _columnsRewardTable, _foreignKeysRewardTable, _indicesRewardTable);
        final TableInfo _existingRewardTable = TableInfo.read(_db, "reward_table");
        if (! _infoRewardTable.equals(_existingRewardTable)) {
          throw new IllegalStateException("Migration didn't properly handle reward_table(me.justin.douliao.db.entity.RewardEntity).\n"
                  + " Expected:\n" + _infoRewardTable + "\n"
                  + " Found:\n" + _existingRewardTable);
        }
      }
    }, "3042741f4b077988db587e71832af0ba", "406d22c820893eed7e03790fde709b33");
    // Joins the context, database file name and the callback above into one configuration for the
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    // The factory taken from the configuration chooses the SQLite implementation; this method
    // returns the helper without opening the database, which happens on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for the tables named here, so this list must match the tables
    // created in createAllTables.
    return new InvalidationTracker(this, "story_draft_entity", "message", "channels", "is_ending_show", "attention_user", "notification", "favorite", "read_count", "like_story", "copy_right", "reward_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any statement throws, endTransaction runs without
      // setTransactionSuccessful and none of the tables are emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `story_draft_entity`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `is_ending_show`");
      _db.execSQL("DELETE FROM `attention_user`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `read_count`");
      _db.execSQL("DELETE FROM `like_story`");
      _db.execSQL("DELETE FROM `copy_right`");
      _db.execSQL("DELETE FROM `reward_table`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction and compacts the file whether or not the deletes
      // succeeded.
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages into the main file; the returned cursor is
      // only needed for that side effect and is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was nested inside
      // a transaction the caller still holds open.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StoryDraftDao storyDraftDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two racing threads from each building an instance.
    if (_storyDraftDao != null) {
      return _storyDraftDao;
    } else {
      synchronized(this) {
        if(_storyDraftDao == null) {
          _storyDraftDao = new StoryDraftDao_Impl(this);
        }
        return _storyDraftDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Same once-only creation as storyDraftDao, here for the message table's DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    // Returns the shared channels DAO, building it under the instance lock on first call.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public EndingShowDao endingShowDao() {
    // Returns the shared DAO created for is_ending_show, built once and cached.
    if (_endingShowDao != null) {
      return _endingShowDao;
    } else {
      synchronized(this) {
        if(_endingShowDao == null) {
          _endingShowDao = new EndingShowDao_Impl(this);
        }
        return _endingShowDao;
      }
    }
  }

  @Override
  public AttentionUserDao attentionUserDao() {
    // Returns the shared DAO for attention_user, built once under the lock.
    if (_attentionUserDao != null) {
      return _attentionUserDao;
    } else {
      synchronized(this) {
        if(_attentionUserDao == null) {
          _attentionUserDao = new AttentionUserDao_Impl(this);
        }
        return _attentionUserDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Returns the shared notification DAO; later calls skip the lock.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Returns the shared favorite DAO, following the same double check.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public LikeDao LikeDao() {
    // Returns the shared like_story DAO, built once and cached in _likeDao.
    if (_likeDao != null) {
      return _likeDao;
    } else {
      synchronized(this) {
        if(_likeDao == null) {
          _likeDao = new LikeDao_Impl(this);
        }
        return _likeDao;
      }
    }
  }

  @Override
  public ReadCountDao readCountDao() {
    // Returns the shared read_count DAO, built once and cached.
    if (_readCountDao != null) {
      return _readCountDao;
    } else {
      synchronized(this) {
        if(_readCountDao == null) {
          _readCountDao = new ReadCountDao_Impl(this);
        }
        return _readCountDao;
      }
    }
  }

  @Override
  public CopyRightDao copyRightDao() {
    // Returns the shared copy_right DAO, built once under the instance lock.
    if (_copyRightDao != null) {
      return _copyRightDao;
    } else {
      synchronized(this) {
        if(_copyRightDao == null) {
          _copyRightDao = new CopyRightDao_Impl(this);
        }
        return _copyRightDao;
      }
    }
  }

  @Override
  public RewardDao rewardDao() {
    // Returns the shared reward_table DAO, built once and cached like the others.
    if (_rewardDao != null) {
      return _rewardDao;
    } else {
      synchronized(this) {
        if(_rewardDao == null) {
          _rewardDao = new RewardDao_Impl(this);
        }
        return _rewardDao;
      }
    }
  }
}
