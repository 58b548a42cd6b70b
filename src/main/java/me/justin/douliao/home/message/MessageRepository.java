package me.justin.douliao.home.message;

import android.arch.lifecycle.LiveData;

import java.util.List;

import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.dao.NotificationDao;
import me.justin.douliao.db.entity.NotificationEntity;

/**
 * Reads notifications from the DAO as LiveData. Each write returns a value built around a runnable
 * that makes the DAO call.
 */
public class MessageRepository {

    NotificationDao dao;
    public MessageRepository() {
        // Takes the app-wide database from MyApp, so callers need no Context.
        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
        dao = db.notificationDao();
    }

    public LiveData<List<NotificationEntity>> getAllNotifications() {
        return dao.loadAll();
    }

    public a.a.c_2 deleteNotification(long id) {
        a.a.c_2 completable = a.a.c_2.a(new a.a.f.a_2() {
            @Override
            public void run() throws Exception {
                dao.delete(id);
            }
        });
        return completable.b(a.a.m.a_2.b()).a(a.a.m.a_2.b());
    }

    public a.a.c_2 deleteAll() {
        a.a.c_2 completable = a.a.c_2.a(new a.a.f.a_2() {
            @Override
            public void run() throws Exception {
                dao.deleteAll();
            }
        });
        return completable.b(a.a.m.a_2.b()).a(a.a.m.a_2.b());
    }

    public a.a.c_2 insertNotification(final NotificationEntity notification) {
        a.a.c_2 completable = a.a.c_2.a(new a.a.f.a_2() {
            @Override
            public void run() throws Exception {
                dao.insert(notification);
            }
        });
        return completable.b(a.a.m.a_2.b()).a(a.a.m.a_2.b());
    }
}
