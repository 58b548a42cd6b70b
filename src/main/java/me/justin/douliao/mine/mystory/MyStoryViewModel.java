/*
 * Wraps MineRepository and AttentionRepository calls in RxJava chains for the my-stories screens.
 * Each of the three list loaders posts RUNNING to stateLiveData as soon as it is called. It then
 * returns an observable that is subscribed on the io scheduler, checks the response code, posts
 * SUCCESS or a failure, and delivers to the caller on the main thread. A response with a failing
 * code is turned into an ApiException, so subscribers see it as an error. The follow methods only
 * switch delivery to the main thread and post no state.
 */
package me.justin.douliao.mine.mystory;

import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.attention.AttentionRepository;
import me.justin.douliao.mine.MineRepository;

public class MyStoryViewModel extends AndroidViewModel {

    /**
     * Receives RUNNING, then SUCCESS or failure results from the list loaders. Values are posted
     * with postValue, which may be called from any thread, because the doOnNext and doOnError
     * steps sit before observeOn(mainThread).
     */
    public MutableLiveData<ApiResult> stateLiveData = new MutableLiveData<>();
    MineRepository repository = new MineRepository();
    AttentionRepository attentionRepository = new AttentionRepository();

    public MutableLiveData<List<Story>> storyListLiveData = new MutableLiveData<>();

    public MyStoryViewModel(@NonNull Application application) {
        super(application);
    }

    public Observable<StoryList> loadMyStories(String uid) {
        // Posted when the method is called, not when the returned observable is subscribed, so
        // RUNNING appears even if the caller never subscribes.
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        // subscribeOn(io) below moves the subscription to the repository off the main thread.
        // observeOn(mainThread) makes the caller's consumers run on the main thread, where the
        // fragment updates its views.
        return repository.loadWorks(uid)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        handleStoryResult(storyList);
                    }

                    public void handleStoryResult(StoryList storyList) throws Exception {
                        // Example: a response whose code fails isSuccessCode with desc "d" posts
                        // failure("d"). The thrown ApiException then travels down through
                        // doOnError, which posts a second failure carrying the exception's
                        // message, and then the subscriber's error callback fires.
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            stateLiveData.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleStoryError(throwable);
                    }

                    public void handleStoryError(Throwable throwable) throws Exception {
                        // Runs for repository errors and also for the ApiException thrown above,
                        // because doOnError sits after doOnNext in the chain.
                        stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StoryList> loadPendingStories(String uid) {
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        // Same chain as loadMyStories except for the repository call, so any change to the code
        // check or the state posting has to be made in all three loaders.
        return repository.loadPendingStories(uid)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        handleStoryResult(storyList);
                    }

                    public void handleStoryResult(StoryList storyList) throws Exception {
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            stateLiveData.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleStoryError(throwable);
                    }

                    public void handleStoryError(Throwable throwable) throws Exception {
                        stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StoryList> loadRejectedStories(String uid) {
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        // Same chain again over the rejected-stories request; the fragment uses it for any
        // pageType other than 0 or 1.
        return repository.loadRejectedStories(uid)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        handleStoryResult(storyList);
                    }

                    public void handleStoryResult(StoryList storyList) throws Exception {
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            stateLiveData.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleStoryError(throwable);
                    }

                    public void handleStoryError(Throwable throwable) throws Exception {
                        stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls attend on the attention repository with the user id. This chain adds no subscribeOn
     * and posts nothing to stateLiveData; results arrive on the main thread.
     */
    public Observable<BaseResponse> follow(String userId) {
        // With no subscribeOn, the request runs on whichever thread subscribes, unless the
        // repository switches threads itself.
        return attentionRepository.attend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls unattend with the user id. As with follow, results arrive on the main thread and no
     * state is posted.
     */
    public Observable<BaseResponse> unfollow(String userId) {
        return attentionRepository.unattend(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the repository's check for this user id on the main thread.
     */
    public Observable<Boolean> isFollowed(String userId) {
        return attentionRepository.checkAttention(userId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
