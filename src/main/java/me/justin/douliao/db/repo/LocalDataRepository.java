package me.justin.douliao.db.repo;

import android.arch.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.MessageEntity;
import me.justin.douliao.db.entity.StoryDraftEntity;

/**
 * Drafts and messages kept in the local database.
 */
public class LocalDataRepository {

    private static volatile LocalDataRepository instance;

    private final AppDatabase database;

    public LocalDataRepository(AppDatabase database) {
        this.database = database;
    }

    public static LocalDataRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (LocalDataRepository.class) {
                if (instance == null) {
                    instance = new LocalDataRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * All drafts, most recently updated first; emits again whenever a draft changes.
     */
    public LiveData<List<StoryDraftEntity>> getStoryDraftList() {
        return database.storyDraftDao().loadAllStoryDraft();
    }

    /**
     * Deletes the draft on the io scheduler.
     */
    public Completable delete(StoryDraftEntity draft) {
        return Completable.fromAction(() -> database.storyDraftDao().delete(draft))
                .subscribeOn(Schedulers.io());
    }

    /**
     * All messages, newest first; emits again whenever the table changes.
     */
    public LiveData<List<MessageEntity>> loadAllMessages() {
        return database.messageDao().loadAllMessages();
    }
}
