package me.justin.douliao.home.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;
import me.justin.douliao.db.entity.NotificationEntity;

/**
 * Receives the pushed messages (JPush custom messages) and stores each in the inbox: the message
 * is the title, its extras carry the type, obj1 and obj2.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationEntity notification = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), NotificationEntity.class);
        notification.title = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        notification.created = System.currentTimeMillis();
        new MessageRepository().insertNotification(notification).subscribe();
    }
}
