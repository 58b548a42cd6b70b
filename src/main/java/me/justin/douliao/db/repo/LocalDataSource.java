package me.justin.douliao.db.repo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.db.BaseLocalDataSource;
import me.justin.douliao.db.entity.ChannelEntity;

/**
 * The user's channels as stored in the local database.
 */
public class LocalDataSource extends BaseLocalDataSource {

    private static volatile LocalDataSource instance;

    public static LocalDataSource getInstance() {
        if (instance == null) {
            synchronized (LocalDataSource.class) {
                if (instance == null) {
                    instance = new LocalDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The stored channels in their saved order. Fails with NoSuchElementException when none are
     * stored, so a caller can fall back to the server.
     */
    public Observable<List<ChannelEntity>> getMyChannels() {
        return Observable.fromCallable(() -> {
            List<ChannelEntity> channels = appDatabase.channelDao().loadMyChannels();
            if (channels == null || channels.isEmpty()) {
                throw new NoSuchElementException("no channels stored");
            }
            Collections.sort(channels, new Comparator<ChannelEntity>() {
                @Override
                public int compare(ChannelEntity c1, ChannelEntity c2) {
                    return Integer.compare(c1.sort, c2.sort);
                }
            });
            return channels;
        });
    }

    /**
     * Stores one channel, replacing a stored one with the same code. Runs on the io scheduler.
     */
    public Completable insert(ChannelEntity channel) {
        return Completable.fromAction(() -> appDatabase.channelDao().insert(channel))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Replaces all stored channels with the given list, in one transaction. Runs on the io
     * scheduler.
     */
    public Completable updateChannels(List<ChannelEntity> channels) {
        return Completable.fromAction(() -> appDatabase.runInTransaction(() -> {
            appDatabase.channelDao().deleteAll();
            for (ChannelEntity channel : channels) {
                appDatabase.channelDao().insert(channel);
            }
        })).subscribeOn(Schedulers.io());
    }
}
