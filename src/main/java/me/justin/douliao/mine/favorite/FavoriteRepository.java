package me.justin.douliao.mine.favorite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.PagedList;
import android.arch.paging.RxPagedListBuilder;
import android.support.annotation.NonNull;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.FavoriteListRequest;
import me.justin.douliao.api.bean.FavoriteListResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.mine.userhome.StoryListState;

/**
 * Builds a StoryListState backed by its own factory, separate from the list in
 * MyFavoriteViewModel.
 */
public class FavoriteRepository {

    private static final int PAGE_SIZE = 50;

    public StoryListState createStoryState() {
        final PagedList.Config conf = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPageSize(PAGE_SIZE)
                .build();
        final PagedList.BoundaryCallback callback = new PagedList.BoundaryCallback() {
            @Override
            public void onZeroItemsLoaded() {
                super.onZeroItemsLoaded();
            }

            @Override
            public void onItemAtFrontLoaded(@NonNull Object itemAtFront) {
                super.onItemAtFrontLoaded(itemAtFront);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Object itemAtEnd) {
                super.onItemAtEndLoaded(itemAtEnd);
            }
        };

        final FavoriteDataSourceFactory factory = new FavoriteDataSourceFactory();
        // Uses PAGE_SIZE as the page size, for the first load too, and starts at key 0.
        final Observable<PagedList<Story>> pagedList =
                new RxPagedListBuilder<>(factory, new PagedList.Config.Builder()
                        .setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).build())
                        .setInitialLoadKey(0)
                        .setFetchScheduler(Schedulers.io())
                        .setNotifyScheduler(AndroidSchedulers.mainThread())
                        .buildObservable();
        // Follows whichever source the factory created last, so state keeps arriving after
        // invalidation.
        final LiveData<ApiResult> loadState =  Transformations.switchMap(factory.sourceLiveData, new Function<FavoriteDataSource, LiveData<ApiResult> >() {
            @Override
            public LiveData<ApiResult> apply(FavoriteDataSource input) {
                return input.stateData;
            }
        });
        StoryListState state = new StoryListState() {

            @Override
            public void load() {
                // Does nothing until the factory's first source has been posted. After that, it
                // invalidates that source to reload from page 0.
                if (factory.sourceLiveData.getValue()!=null) {
                    factory.sourceLiveData.getValue().retry();
                }
            }
        };
        // pagedListData is left null, so consumers must use pagedList.
        state.stateData = loadState;
        state.pagedList = pagedList;
        return  state;

    }

    public Observable<FavoriteListResponse> fetchFavorites(FavoriteListRequest request) {
        // Only the subscription thread is set here, so callers choose where to observe.
        return ApiClient.getService().getUserFavorites(request)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());

    }
}
