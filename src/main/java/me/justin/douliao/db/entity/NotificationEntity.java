package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;

/**
 * A message in the inbox. obj1 and obj2 carry the notification's JSON payload (an author and a
 * story, depending on type); story and author hold them once parsed and are not stored.
 */
@Entity(tableName = "notification")
public class NotificationEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public int type;
    public String title;
    public String obj1;
    public String obj2;
    public long created;

    @Ignore
    public Story story;

    @Ignore
    public Author author;

    public NotificationEntity() {
    }
}
