/*
 * Follows and unfollows users through the remote source; when the server reports success it
 * updates the cached follow list, adjusts the current user's follow count and posts
 * UserUpdateEvent2 so listeners can refresh. Membership checks read only the local cache, either
 * as an Observable run on io or synchronously. The side effects live in doOnNext, so they happen
 * only when the returned Observable is subscribed and emits a response; a caller that never
 * subscribes changes nothing.
 */
package me.justin.douliao.attention;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import me.justin.douliao.api.bean.AttentionRequest;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.UnattentionRequest;
import me.justin.douliao.db.entity.AttentionUserEntity;
import me.justin.douliao.event.UserUpdateEvent2;
import me.justin.douliao.mine.attention.AttentionUserLocalDataSource;
import me.justin.douliao.story.repository.StoryRemoteSource;
import me.justin.douliao.user.UserSession;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

/**
 * 关注的仓库。提供包括关注，取关，检测缓存数据
 */
public class AttentionRepository {

    StoryRemoteSource storyAttentionRepo;
    AttentionUserLocalDataSource mineAttentionCache;

    public AttentionRepository() {
        storyAttentionRepo = new StoryRemoteSource();
        mineAttentionCache = new AttentionUserLocalDataSource();
    }

    // 关注
    public Observable<BaseResponse> attend(final String userId) {
        AttentionRequest req = new AttentionRequest();
        req.setAttentionId(userId);
        req.setUserId(UserSession.getUserId2());

        // Subscription happens on the computation scheduler while the response and the success
        // side effects are handled on io, so the count change, event post and cache insert all run
        // off the main thread.
        return storyAttentionRepo.attend(req)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if(baseResponse.isSuccess()) {
                            AttentionUserEntity userEntity = new AttentionUserEntity();
                            userEntity.userId = userId;

                            // The count is raised without a bound before the event is posted, so
                            // listeners read the new value; for example 4 becomes 5.
                            UserSession.getCurrentUser().followCount ++;
                            EventBus.getDefault().post(new UserUpdateEvent2());

                            mineAttentionCache.insert(userEntity);
                        }
                    }
                });
    }

    // 取关
    public Observable<BaseResponse> unattend(final String userId) {
        UnattentionRequest req = new UnattentionRequest();
        req.setAttentionId(userId);
        req.setUserId(UserSession.getUserId2());

        return storyAttentionRepo.cancelAttention(req)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if(baseResponse.isSuccess()) {
                            int followCount = UserSession.getCurrentUser().followCount;
                            // Clamped at zero: a count of 3 becomes 2, while 0 stays 0 even when
                            // the server reports a successful unfollow.
                            if(followCount > 0) {
                                followCount -- ;
                            }
                            UserSession.getCurrentUser().followCount = followCount;

                            EventBus.getDefault().post(new UserUpdateEvent2());
                            // The cache entry is removed after the event is posted, so a listener
                            // that checks the cache right away may still see the user.
                            mineAttentionCache.deleteUser(userId);
                        }
                    }
                });
    }

    // 判断是否是关注用户，从缓存中获取
    public Observable<Boolean> checkAttention(final String userId) {
        // just(1) only triggers the map, so hasUser runs at subscription time on io rather than
        // when this method is called; the emitted 1 is ignored.
        return Observable.just(1)
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer ignore) throws Exception {
                        return mineAttentionCache.hasUser(userId);
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Reads the same cache synchronously on the calling thread.
     */
    public boolean isAttentionCached(String userId) {
        return mineAttentionCache.hasUser(userId);
    }
}
