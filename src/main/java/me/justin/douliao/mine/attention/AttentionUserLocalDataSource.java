/*
 * Wraps the follow-cache DAO taken from the shared database held by BaseLocalDataSource. It offers
 * single and batch insert, delete by id or all, a count, lookup by user id, and a LiveData of
 * every cached user.
 */
package me.justin.douliao.mine.attention;

import android.arch.lifecycle.LiveData;

import java.util.List;

import me.justin.douliao.db.BaseLocalDataSource;
import me.justin.douliao.db.dao.AttentionUserDao;
import me.justin.douliao.db.entity.AttentionUserEntity;

public class AttentionUserLocalDataSource extends BaseLocalDataSource{

    private AttentionUserDao dao;

    public AttentionUserLocalDataSource() {
        dao = appDatabase.attentionUserDao();
    }

    public void insert(AttentionUserEntity user) {
        dao.insert(user);
    }

    public void insertAll(List<AttentionUserEntity> users) {
        dao.insert(users);
    }

    public void deleteUser(String userId) {
        dao.delete(userId);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public int count() {
        return dao.count();
    }

    public boolean hasUser(String userId) {
        // A null result and an empty result both mean the user is not cached; a followed id yields
        // one row and so returns true.
        List<AttentionUserEntity> entities = dao.queryUser(userId);
        return entities != null && entities.size() > 0;
    }

    public LiveData<List<AttentionUserEntity>> getAllUsers() {
        return dao.queryAll();
    }
}
