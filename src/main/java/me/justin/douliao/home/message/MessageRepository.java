/*
 * Wraps the notification DAO. Reads come back as a LiveData, and each write is a lazy Completable
 * that runs the DAO call on the RxJava io scheduler.
 */
package me.justin.douliao.home.message;

import android.arch.lifecycle.LiveData;

import java.util.List;

import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.dao.NotificationDao;
import me.justin.douliao.db.entity.NotificationEntity;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class MessageRepository {

    NotificationDao dao;
    public MessageRepository() {
        // Gets the DAO from the shared AppDatabase through the application instance, so a
        // repository can be built without a Context.
        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
        dao = db.notificationDao();
    }

    public LiveData<List<NotificationEntity>> getAllNotifications() {
        return dao.loadAll();
    }

    public Completable deleteNotification(long id) {
        // fromAction defers dao.delete until subscription, and subscribeOn(io) then runs it off
        // the main thread, so callers must subscribe or nothing is deleted. Completion is also
        // signalled on io, so callers that touch views must switch threads, as MessageFragment
        // does.
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.delete(id);
            }
        });
        return completable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Completable deleteAll() {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.deleteAll();
            }
        });
        return completable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Completable insertNotification(final NotificationEntity notification) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.insert(notification);
            }
        });
        return completable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
