/*
 * Holds the paged story list for the list screen and loads it through StoryRepository. refresh
 * fetches page 0 and replaces the list, while loadMore fetches the next page and appends it. Both
 * report progress through state (RUNNING at once, then SUCCESS or a failure), publish the
 * accumulated list through storyListLiveData and set hasMore from the size of the page just
 * received. The two share the page counter and the list, and the constructor runs refresh, so
 * loading starts as soon as the ViewModel is made.
 */
package me.justin.douliao.story.storylist;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseViewModel;

public class StoryListViewModel extends BaseViewModel {
    /**
     * One list gathers every loaded page and is posted as the same object each time, so observers
     * always see that single instance.
     */
    private List<Story> stories;
    /**
     * Zero-based number of the last page requested; pageSize is set to 30 in the constructor.
     */
    private int page;
    private StoryRepository repository;
    private int pageSize;
    public MutableLiveData<ApiResult> state = new MutableLiveData<>();
    public MutableLiveData<List<Story>> storyListLiveData;
    public MutableLiveData<Boolean> hasMore = new MutableLiveData<>();

    public StoryListViewModel(Application application, StoryRepository repository) {
        super(application);
        this.repository = repository;
        page = 0;
        pageSize = 30;
        stories = new ArrayList<>();
        storyListLiveData = new MutableLiveData<>();
        refresh();
    }

    public void loadMore() {
        // page is raised before the request, so the first loadMore after a refresh asks for page
        // 1. A failed request steps page back, so the next loadMore asks for the same page again.
        page ++;
        // setValue updates state synchronously and needs the main thread, so loadMore and refresh
        // are called from there; the results come back through postValue.
        state.setValue(ApiResult.RUNNING_RESULT);
        addDisposable(repository.fetchStories(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Story>>() {
                    @Override
                    public void accept(List<Story> data) throws Exception {
                        stories.addAll(data);
                        storyListLiveData.postValue(stories);
                        // A short page marks the end. With pageSize 30, a page of 30 keeps hasMore
                        // true, while a page of 12 or an empty page sets it false. A last page of
                        // exactly 30 leaves it true until the next loadMore returns fewer.
                        if (data.size() < pageSize) {
                            hasMore.postValue(false);
                        } else {
                            hasMore.postValue(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        page --;
                        if (throwable instanceof ConnectException) {
                            message = "网络异常,请检查网络";
                        }
                        // After an error RxJava does not run the completion action, so state stays
                        // at this failure until the next request.
                        state.postValue(ApiResult.failure(message));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after accept, so SUCCESS is posted after the list and hasMore.
                        state.postValue(ApiResult.SUCCESS_RESULT);
                    }
                }));
    }

    public void refresh() {
        // Resetting page here makes the next loadMore ask for page 1 again.
        page = 0;
        state.setValue(ApiResult.RUNNING_RESULT);
        addDisposable(repository.fetchStories(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Story>>() {
                    @Override
                    public void accept(List<Story> data) throws Exception {
                        // Replaces rather than appends, dropping every page loaded before; on
                        // error the old list is kept as it is.
                        stories.clear();
                        stories.addAll(data);
                        storyListLiveData.postValue(stories);
                        if (data.size() < pageSize) {
                            hasMore.postValue(false);
                        } else {
                            hasMore.postValue(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = throwable.getMessage();
                        if (throwable instanceof ConnectException) {
                            message = "网络异常,请检查网络";
                        }
                        state.postValue(ApiResult.failure(message));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        state.postValue(ApiResult.SUCCESS_RESULT);
                    }
                }));
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final StoryRepository repository;

        public Factory(@NonNull Application application, StoryRepository repository) {
            this.application = application;
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom accepts StoryListViewModel itself or any of its supertypes. Any
            // other class, such as an unrelated ViewModel subclass, throws.
            if (!modelClass.isAssignableFrom(StoryListViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            // Every instance created gets the same application and repository that were given to
            // the factory.
            return (T) new StoryListViewModel(application, repository);
        }
    }
}
