/*
 * Combines the remote follow and fan endpoints with the local follow cache and hands callers lists
 * of User beans. Each fetch chains the remote observable, then a doOnNext step that checks the
 * response and may rewrite the cache, then a map through toUsers. toUsers reads that same cache to
 * set each user's followed flag. Because doOnNext runs before map for each response, a cache
 * rewrite is already visible when that same response is converted. All of it is subscribed on
 * background schedulers, since the cache methods return their results directly.
 */
package me.justin.douliao.mine.attention;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.AttentionListResp;
import me.justin.douliao.db.entity.AttentionUserEntity;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;

public class AttentionRepository {


    private AttentionRemoteDataSource remoteDataSource;
    private AttentionUserLocalDataSource localDataSource;

    public AttentionRepository() {
        remoteDataSource = new AttentionRemoteDataSource();
        localDataSource = new AttentionUserLocalDataSource();
    }

    /**
     * 获取关注列表；若为当前登录用户的列表，同时缓存到本地
     */
    public Observable<List<User>> fetchAttentions(String userId) {
        return remoteDataSource.fetchAttentionList(userId)
                .doOnNext(new Consumer<AttentionListResp>() {
                    @Override
                    public void accept(AttentionListResp response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }

                        // The cache holds only the signed-in user's own follow list, so anonymous
                        // sessions and other users' lists leave it untouched.
                        if (!UserSession.isLoggedIn()) {
                            return;
                        }

                        if (!UserSession.getUserId2().equals(userId)) {
                            return;
                        }

                        List<AttentionListResp.ObjectBean> objectBeans = response.getObject();
                        int size = objectBeans.size();
                        // The cache is cleared, then refilled with one batch insert.
                        localDataSource.deleteAll();
                        // With a size of 0 the cache stays empty after deleteAll, which matches a
                        // user who follows nobody.
                        if (size > 0) {

                            List<AttentionUserEntity> userEntities = new ArrayList<>();
                            for (AttentionListResp.ObjectBean objectBean : objectBeans) {
                                AttentionUserEntity userEntity = new AttentionUserEntity();
                                userEntity.userId = objectBean.getUserId();
                                userEntity.avatarUrl = objectBean.getImgUrl();
                                userEntity.nickName = objectBean.getNickName();
                                userEntity.signature = objectBean.getRemark();
                                userEntities.add(userEntity);
                            }
                            localDataSource.insertAll(userEntities);
                        }
                    }
                })
                .map(new Function<AttentionListResp, List<User>>() {
                    @Override
                    public List<User> apply(AttentionListResp attentionListResp) throws Exception {
                        // For the signed-in user's own list the cache was refilled just before
                        // this step, so every returned user is marked followed. For example, three
                        // entries are inserted and then each of the three hasUser lookups finds
                        // its row.
                        return toUsers(attentionListResp);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fans are never written to the cache. Each fan's followed flag is whatever an earlier
     * follow-list fetch stored, so with an empty cache every fan comes back as not followed.
     */
    public Observable<List<User>> fetchFans(String userId) {
        return remoteDataSource.fetchFansList(userId)
                .doOnNext(new Consumer<AttentionListResp>() {
                    @Override
                    public void accept(AttentionListResp response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new ApiException(response.getCode(), response.getDesc());
                        }
                    }
                }).map(new Function<AttentionListResp, List<User>>() {
                    @Override
                    public List<User> apply(AttentionListResp response) throws Exception {
                        return toUsers(response);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Rewrites the cache from the given user's list without the login check that fetchAttentions
     * makes, and only when the list is non-empty: an empty response keeps the old rows. Rows are
     * inserted one at a time rather than in one batch.
     */
    public Observable<List<User>> refreshAttentions(String userId) {
        return remoteDataSource.fetchAttentionList(userId)
                .subscribeOn(Schedulers.computation())
                .doOnNext(response -> {
                    if (!response.isSuccess()) throw new ApiException(response.getCode(), response.getDesc());

                    List<AttentionListResp.ObjectBean> objectBeans = response.getObject();
                    if (objectBeans.size() > 0) {
                        localDataSource.deleteAll();

                        for (AttentionListResp.ObjectBean objectBean : objectBeans) {
                            new User();
                            AttentionUserEntity userEntity = new AttentionUserEntity();
                            userEntity.userId = objectBean.getUserId();
                            userEntity.avatarUrl = objectBean.getImgUrl();
                            userEntity.nickName = objectBean.getNickName();
                            userEntity.signature = objectBean.getRemark();
                            localDataSource.insert(userEntity);
                        }
                    }
                })
                .map(listRespResponse -> toUsers(listRespResponse))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns null for a failed response and an empty list when there are no entries. A converted user is marked as followed
     * when the local follow cache holds them (a fan may not be followed back).
     */
    @Nullable
    private List<User> toUsers(AttentionListResp listRespResponse) {
        // The loop makes one cache lookup per entry, so converting a list of n users costs n
        // queries and has to stay off the main thread.
        if (listRespResponse.isSuccess()) {
            List<AttentionListResp.ObjectBean> objectBeans = listRespResponse.getObject();
            int size = objectBeans.size();

            if (size > 0) {
                List<User> users = new ArrayList<>();
                for (AttentionListResp.ObjectBean objectBean : objectBeans) {
                    User user = new User();
                    user.setAvatarUrl(objectBean.getImgUrl());
                    user.setUserId(objectBean.getUserId());
                    user.setNickName(objectBean.getNickName());
                    user.setSignature(objectBean.getRemark());
                    user.setFollowed(localDataSource.hasUser(objectBean.getUserId()));
                    users.add(user);
                }
                return users;
            }
            return new ArrayList<>();
        }
        return null;
    }


}
