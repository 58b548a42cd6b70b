/*
 * Room row in attention_user, one per followed user, keyed by userId; the other columns hold the
 * name, signature and avatar URL shown for them.
 */
package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A user the signed-in user follows.
 */
@Entity(tableName = "attention_user")
public class AttentionUserEntity {

    @PrimaryKey
    @NonNull
    public String userId;

    public String nickName;
    public String signature;
    public String avatarUrl;

    public AttentionUserEntity() {
    }
}
