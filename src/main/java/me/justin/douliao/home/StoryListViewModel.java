/*
 * Pages through one channel's stories for a list screen. Load progress is exposed as ApiResult
 * values in loadState, and whether another page exists is exposed in hasMore. refreshStories
 * restarts at page 0, while loadMoreStories requests the current page. Both run the repository
 * call on the io scheduler, deliver results on the main thread, and advance the page number only
 * when a full page arrives. Both also mutate one shared request object. A successful refresh
 * stores the page as JSON in preferences under the channel code, and getCachedStoryList reads it
 * back. ViewModelFactory is how the channel code reaches the constructor.
 */
package me.justin.douliao.home;

import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import me.justin.commonlib.logger.Logger;
import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.home.repo.HomeRepository;
import me.justin.douliao.data.RepositoryProvider;
import io.reactivex.schedulers.Schedulers;

public class StoryListViewModel extends AndroidViewModel {
    private final HomeRepository repository;
    /**
     * Used both as the request's channel filter and as the preferences key for the cached first
     * page.
     */
    private final String channelCode;
    private GetStoryListRequest request;
    public MutableLiveData<ApiResult> loadState = new MutableLiveData<>();
    public boolean hasMore;

    private static final int PAGE_SIZE = 15;

    public StoryListViewModel(@NonNull Application application, String channelCode) {
        super(application);
        repository = RepositoryProvider.provideRepository();
        this.channelCode = channelCode;
        loadState.postValue(ApiResult.SUCCESS_RESULT);
        request = new GetStoryListRequest();
        request.setPageSize(PAGE_SIZE);
        request.setNowPage(0);
        request.setChannelCode(channelCode);
        hasMore = true;
    }

    public Observable<StoryList> refreshStories() {
        loadState.postValue(ApiResult.RUNNING_RESULT);
        // A refresh always asks for page 0 again, whatever page earlier loads reached.
        request.nowPage = 0;
        return repository.loadStoryList(request)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        onRefreshed(storyList);
                    }

                    public void onRefreshed(StoryList storyList) throws Exception {
                        // This callback runs on the io thread chosen by subscribeOn below, which
                        // is why loadState is updated with postValue. A non-success code posts a
                        // failure and is rethrown as an ApiException, so the subscriber's error
                        // path runs.
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            loadState.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        loadState.postValue(ApiResult.SUCCESS_RESULT);
                        // With PAGE_SIZE 15, a page of 15 stories sets hasMore and moves nowPage
                        // from 0 to 1. A page of 14 or fewer clears hasMore and leaves nowPage
                        // unchanged.
                        if (storyList.getStoryList().size() == PAGE_SIZE) {
                            hasMore = true;
                            request.nowPage++;
                        } else {
                            hasMore = false;
                        }
                        // 缓存第一页数据
                        Logger.e("storylist");
                        Gson gson = new Gson();
                        // Only a refresh writes this entry, so it holds page 0 of the latest
                        // successful refresh for this channel.
                        PreferencesUtils.putString(getApplication(),
                                channelCode,
                                gson.toJson(storyList));

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRefreshError(throwable);
                    }

                    public void onRefreshError(Throwable throwable) throws Exception {
                        // The failure message is posted to loadState so observers can show it; the
                        // error itself goes on to the subscriber.
                        loadState.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public StoryList getCachedStoryList() {
        // Returns null when nothing is stored for this channel, for example before any refresh has
        // succeeded.
        String body = PreferencesUtils.getString(getApplication(), channelCode);
        if (!TextUtils.isEmpty(body)) {
            return new Gson().fromJson(body, StoryList.class);
        }
        return null;
    }

    public Observable<StoryList> loadMoreStories() {
        loadState.postValue(ApiResult.RUNNING_RESULT);
        // Requests whatever page nowPage holds. That is the page after the last full page, because
        // nowPage is not reset here.
        return repository.loadStoryList(request)
                .doOnNext(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        onLoadMoreResult(storyList);
                    }

                    public void onLoadMoreResult(StoryList storyList) throws Exception {
                        if (!ApiUtils.isSuccessCode(storyList.getCode())) {
                            loadState.postValue(ApiResult.failure(storyList.getDesc()));
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        loadState.postValue(ApiResult.SUCCESS_RESULT);
                        // Same paging rule as in a refresh: only a full page of 15 advances
                        // nowPage and keeps hasMore true.
                        if (storyList.getStoryList().size() == PAGE_SIZE) {
                            hasMore = true;
                            request.nowPage++;
                        } else {
                            hasMore = false;
                        }

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadMoreError(throwable);
                    }

                    public void onLoadMoreError(Throwable throwable) throws Exception {
                        loadState.postValue(ApiResult.failure(throwable.getMessage()));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StoryList> getStoryDetail(long storyId) {
        // Delegates straight to the repository. Unlike the list loads, this sets no scheduler and
        // leaves loadState untouched.
        return repository.loadStoryById(storyId);
    }


    /**
     * Needed because the constructor takes a channel code that the default factory cannot supply.
     * Any class not assignable from StoryListViewModel is rejected with IllegalArgumentException.
     */
    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final String channelCode;

        public ViewModelFactory(@NonNull Application application, String channelCode) {
            this.application = application;
            this.channelCode = channelCode;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass.isAssignableFrom(StoryListViewModel.class)) {
                return (T) new StoryListViewModel(application, channelCode);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
