/*
 * Exposes the stored notifications to MessageFragment through a MediatorLiveData fed by the
 * repository, and passes delete requests on as Completables.
 */
package me.justin.douliao.home.message;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.db.entity.NotificationEntity;
import io.reactivex.Completable;

public class MessageViewModel extends AndroidViewModel {
    public MessageViewModel(@NonNull Application application) {
        super(application);
        // repository is already set at this point, because field initializers run before the
        // constructor body whatever their position in the source.
        LiveData<List<NotificationEntity>> data = repository.getAllNotifications();

        notifications = new MediatorLiveData<>();
        // Starts at null, which the fragment shows as an empty list until the DAO's LiveData first
        // emits.
        notifications.setValue(null);

        // The source is observed only while notifications itself has an active observer.
        notifications.addSource(data, (List<NotificationEntity> notifications) -> {
            updateNotifications(notifications);
        });
    }

    MessageRepository repository = new MessageRepository();

    private void updateNotifications(List<NotificationEntity> notifications) {
        this.notifications.setValue(notifications);
    }

    public MediatorLiveData<List<NotificationEntity>> notifications;
    public LiveData<List<NotificationEntity>> getNotifications() {
        return notifications;
    }

    public Completable deleteNotification(long id) {
        return repository.deleteNotification(id);
    }
    public Completable deleteAllNotifications() {
        return repository.deleteAll();
    }
}
