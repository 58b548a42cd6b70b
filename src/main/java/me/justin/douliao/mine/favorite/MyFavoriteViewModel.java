package me.justin.douliao.mine.favorite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.PagedList;
import android.arch.paging.RxPagedListBuilder;
import android.support.annotation.NonNull;

import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.mine.userhome.StoryListState;

/**
 * Holds the favorites paged list and its load state so that both survive configuration changes.
 */
public class MyFavoriteViewModel extends AndroidViewModel {
    private StoryListState storyListState;
    FavoriteRepository repository = new FavoriteRepository();
    FavoriteDataSourceFactory dataSourceFactory = new FavoriteDataSourceFactory();
    /**
     * Loads pages of 50 starting at key 0, matching the first page number the data source always
     * requests. The first load is one page too, as the data source numbers the next page 1.
     */
    public final Observable<PagedList<Story>> pagedList =
            new RxPagedListBuilder<>(dataSourceFactory, new PagedList.Config.Builder()
                    .setPageSize(50).setInitialLoadSizeHint(50).build())
                    .setInitialLoadKey(0)
                .setFetchScheduler(Schedulers.io())
                    .setNotifyScheduler(AndroidSchedulers.mainThread())
                 .buildObservable();
    /**
     * switchMap follows whichever source the factory created last, so state keeps arriving after
     * each invalidation.
     */
    public LiveData<ApiResult> loadState =  Transformations.switchMap(dataSourceFactory.sourceLiveData, new Function<FavoriteDataSource, LiveData<ApiResult> >() {
        @Override
        public LiveData<ApiResult> apply(FavoriteDataSource input) {
            return input.stateData;
        }
    });

    public MyFavoriteViewModel(@NonNull Application application) {
        super(application);
    }

    public void retry() {
        // Requires that a source already exists. The factory posts it asynchronously, so
        // getValue() is null before the first create has been delivered.
        dataSourceFactory.sourceLiveData.getValue().invalidate();
    }
}
