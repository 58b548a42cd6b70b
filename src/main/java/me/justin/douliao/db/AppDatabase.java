/*
 * Defines the app's Room database at schema version 9 and hands out one shared instance built from
 * the application context. The first call to getInstance builds it under a class lock. That call
 * registers a creation callback that inserts a welcome notification in the background, and upgrade
 * steps from versions 6, 7 and 8. Room generates the implementation of each abstract DAO accessor.
 * Every migration runs the same four CREATE TABLE IF NOT EXISTS statements for read_count,
 * copy_right, reward_table and like_story.
 */
package me.justin.douliao.db;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import me.justin.douliao.db.converter.DateConverter;
import me.justin.douliao.db.dao.AttentionUserDao;
import me.justin.douliao.db.dao.ChannelDao;
import me.justin.douliao.db.dao.CopyRightDao;
import me.justin.douliao.db.dao.EndingShowDao;
import me.justin.douliao.db.dao.FavoriteDao;
import me.justin.douliao.db.dao.LikeDao;
import me.justin.douliao.db.dao.MessageDao;
import me.justin.douliao.db.dao.NotificationDao;
import me.justin.douliao.db.dao.ReadCountDao;
import me.justin.douliao.db.dao.RewardDao;
import me.justin.douliao.db.dao.StoryDraftDao;
import me.justin.douliao.db.entity.AttentionUserEntity;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.db.entity.CopyRightEntity;
import me.justin.douliao.db.entity.EndingShowEntity;
import me.justin.douliao.db.entity.FavoriteEntity;
import me.justin.douliao.db.entity.LikeEntity;
import me.justin.douliao.db.entity.MessageEntity;
import me.justin.douliao.db.entity.NotificationEntity;
import me.justin.douliao.db.entity.ReadCountEntity;
import me.justin.douliao.db.entity.RewardEntity;
import me.justin.douliao.db.entity.StoryDraftEntity;

/**
 * DateConverter applies database-wide. Raising version requires a registered Migration that
 * reaches the new number, or Room refuses to open a database created at an older version.
 */
@TypeConverters(value = {DateConverter.class})
@Database(
        entities = {StoryDraftEntity.class, MessageEntity.class, ChannelEntity.class, EndingShowEntity.class,
                AttentionUserEntity.class, NotificationEntity.class, FavoriteEntity.class,
                ReadCountEntity.class, LikeEntity.class, CopyRightEntity.class, RewardEntity.class},
        version = 9)
public abstract class AppDatabase extends RoomDatabase {

    // Assigned once inside the synchronized block in getInstance; every later call returns this
    // same object.
    private static AppDatabase sInstance;

    public abstract StoryDraftDao storyDraftDao();

    public abstract MessageDao messageDao();

    public abstract ChannelDao channelDao();

    public abstract EndingShowDao endingShowDao();
    public abstract AttentionUserDao attentionUserDao();
    public abstract NotificationDao notificationDao();
    public abstract FavoriteDao favoriteDao();
    public abstract ReadCountDao readCountDao();
    public abstract LikeDao LikeDao();
    public abstract CopyRightDao copyRightDao();
    public abstract RewardDao rewardDao();

    public static AppDatabase getInstance(final Context context) {
        // The outer null check skips locking once the database exists; the inner one stops two
        // threads that both saw null from building it twice.
        if(sInstance == null) {
            synchronized (AppDatabase.class) {
                if(sInstance == null) {
                    // Built from the application context so the singleton keeps no Activity alive.
                    // Room may chain the migrations registered below, for example 6 to 7 then 7 to
                    // 9, or 7 to 8 then 8 to 9. allowMainThreadQueries lets DAO calls run on the
                    // UI thread without Room throwing.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "story_database")
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    // 模拟数据
                                    insertWelcomeNotification(context);
                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                }
                            })
                            .addMigrations(MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_7_9)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    // Emits one value so the insert runs on a computation thread instead of inside Room's creation
    // callback; it reaches the database through getInstance and writes through the notification
    // DAO.
    static void insertWelcomeNotification(Context appContext) {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        AppDatabase instance = getInstance(appContext);
                        NotificationEntity notificationEntity = new NotificationEntity();
                        // type is set to -1 and created to the current time in milliseconds, with
                        // the body text in obj1.
                        notificationEntity.type = -1;
                        notificationEntity.title = "欢迎使用养葱场";
                        notificationEntity.obj1 = "养葱场是微小说、微连续剧、段子阅读平台，希望使用愉快!";
                        notificationEntity.created = System.currentTimeMillis();
                        instance.notificationDao().insert(notificationEntity);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe();
    }

    // IF NOT EXISTS makes repeating a statement harmless, so any route Room takes ends with the
    // same four tables. The column definitions must match what Room expects for the matching
    // entities, or its schema check rejects the opened database.
    static final Migration MIGRATION_7_9 = new Migration(7, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS read_count (storyId INTEGER NOT NULL," +
                    "readCount INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS copy_right (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS reward_table (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS like_story (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
        }
    };

    // Registered for upgrades starting at version 6; its statements are identical to those in
    // MIGRATION_7_9.
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS read_count (storyId INTEGER NOT NULL," +
                    "readCount INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS copy_right (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS reward_table (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS like_story (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
        }
    };

    // Registered alongside MIGRATION_7_9, so a version 7 database has two routes that end in the
    // same tables.
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS read_count (storyId INTEGER NOT NULL," +
                    "readCount INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS copy_right (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS reward_table (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS like_story (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
        }
    };

    // The last step for databases at version 8; each table keys on storyId, and read_count adds a
    // non-null readCount.
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS read_count (storyId INTEGER NOT NULL," +
                    "readCount INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS copy_right (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS reward_table (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
            database.execSQL("CREATE TABLE IF NOT EXISTS like_story (storyId INTEGER NOT NULL, PRIMARY KEY(storyId))");
        }
    };
}
