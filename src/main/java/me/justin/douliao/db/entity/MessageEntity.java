/*
 * Room row in message. Room assigns id on insert while it is still 0; the other columns hold the
 * sender, the text and two timestamps.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "message")
public class MessageEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public int messageType;
    public String nickName;
    public String avatarUrl;
    public String content;
    public long created;
    public long updated;

    public MessageEntity() {
    }
}
