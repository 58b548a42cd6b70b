/*
 * Supplies the user home screen's data as RxJava streams. loadStories fetches a user's works
 * through MineRepository, checks the response code and reports RUNNING, SUCCESS or failure into
 * the state LiveData. loadUser fetches the profile and sets its followed flag from
 * AttentionRepository's cache. follow, unfollow and isFollowed pass through to AttentionRepository
 * with delivery on the main thread.
 */
package me.justin.douliao.mine.home;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.attention.AttentionRepository;
import me.justin.douliao.mine.MineRepository;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserHomeViewModel extends AndroidViewModel {

    /**
     * Written only by loadStories, and always with postValue, because its callbacks can run off
     * the main thread.
     */
    public MutableLiveData<ApiResult> state = new MutableLiveData<>();
    public MutableLiveData<User> user = new MutableLiveData<>();
    MineRepository storyRepository;
    AttentionRepository attentionRepository;
    public MutableLiveData<List<Story>> stories = new MutableLiveData<>();

    public UserHomeViewModel(@NonNull Application application) {
        super(application);
        // Each ViewModel creates its own repository instances.
        storyRepository = new MineRepository();
        attentionRepository = new AttentionRepository();
    }


    public Observable<StoryList> loadStories(String userId) {
        // Posted when the method is called, not when the returned Observable is subscribed.
        state.postValue(ApiResult.RUNNING_RESULT);
        return storyRepository.loadWorks(userId)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        onStoriesLoaded(storyList);
                    }

                    public void onStoriesLoaded(StoryList storyList) throws Exception {
                        // A non-success code posts a failure and throws, which turns the item into
                        // an error; the subscriber then receives the ApiException, and doOnError
                        // below posts a second failure carrying the exception's message.
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            state.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        state.postValue(ApiResult.SUCCESS_RESULT);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable throwable) throws Exception {
                        // Runs for both network errors and the ApiException thrown above.
                        state.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the delivery thread is set here; the thread the request runs on depends on
     * AttentionRepository.
     */
    public Observable<BaseResponse> follow(String userId) {
        return attentionRepository.attend(userId).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse> unfollow(String userId) {
        return attentionRepository.unattend(userId).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> isFollowed(String userId) {
        return attentionRepository.checkAttention(userId).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a UserId request body for getUserInfo, then maps the response to a User. The followed
     * flag comes from AttentionRepository's local cache, not from this response. Only subscribeOn
     * is set, so the caller picks the delivery thread.
     */
    public Observable<User> loadUser(String userId) {
        UserId idRequest = new UserId();
        idRequest.setUserId(userId);
        return ApiClient.getService().getUserInfo(idRequest)
                .map(new Function<UserInfoResp, User>() {
                    @Override
                    public User apply(UserInfoResp userInfoResp) throws Exception {
                        User user = new User(userInfoResp);
                        user.setFollowed(attentionRepository.isAttentionCached(user.getUserId()));
                        return user;
                    }
                }).subscribeOn(Schedulers.io());
    }
}
