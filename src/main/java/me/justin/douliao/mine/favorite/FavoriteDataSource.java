/*
 * Fetches the session user's favorite stories from the API one page at a time and hands each page
 * to the paging library, while publishing a running, success or failure state next to the data.
 * loadInitial and loadAfter both build a FavoriteListRequest from the session user id, a page
 * index and the requested size. They check the response code on the io thread and deliver the
 * result on the main thread. Every request subscription is added to one shared
 * CompositeDisposable. retry() invalidates the source, so the paging builder asks its factory for
 * a new source and loading starts again from page 0.
 */
package me.justin.douliao.mine.favorite;

import io.reactivex.disposables.CompositeDisposable;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.FavoriteListRequest;
import me.justin.douliao.api.bean.FavoriteListResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.user.UserSession;

// Pages the current user's favorite stories, keyed by page number
public class FavoriteDataSource extends PageKeyedDataSource<Integer, Story> {
    /**
     * Written with postValue, so a load on any thread can set it. RUNNING is posted before each
     * request, then SUCCESS or a failure built from the exception message. The repository and view
     * model switchMap onto this field.
     */
    public MutableLiveData<ApiResult> stateData = new MutableLiveData<>();
    /**
     * Collects the subscription of each request that this source starts.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Loads page 0; the key of the following page is 1.
     */
    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer,Story> callback) {
        // Posted before the request is built, so observers show the loading indicator for the
        // initial page too.
        stateData.postValue(ApiResult.RUNNING_RESULT);
        FavoriteListRequest request = new FavoriteListRequest();
        request.setUserId(me.justin.douliao.user.UserSession.getUserId2());
        request.setNowPage(0);
        request.setPageSize(params.requestedLoadSize);
        
        // doOnNext sits before observeOn, so the code check runs on the io thread. An ApiException
        // thrown there becomes onError and goes to onInitialError instead of the success consumer.
        addDisposable(ApiClient.getService().getUserFavorites(request)
                .doOnNext(s-> checkInitialResponse(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s-> onInitialLoaded(callback, s),
                        e->onInitialError(e))
);
    }

    /**
     * A non-success code becomes an ApiException that carries the server's code and description,
     * and its message ends up as the failure text.
     */
    private static void checkInitialResponse(FavoriteListResponse response) throws Exception {
            if (!ApiUtils.isSuccessCode(response.getCode()))
                throw new ApiException(response.getCode(), response.getDesc());
    }

    /**
     * The throwable's message becomes the failure text that the fragment shows as a toast.
     */
    private void onInitialError(Throwable e) throws Exception {
        stateData.postValue(ApiResult.failure(e.getMessage()));
    }

    /**
     * The previous key is null because nothing exists before page 0. The next key is always 1,
     * even when this page comes back empty.
     */
    private void onInitialLoaded(@NonNull LoadInitialCallback callback, FavoriteListResponse s) throws Exception {
        List<Story> stories = s.storyList;
        stateData.postValue(ApiResult.SUCCESS_RESULT);
        callback.onResult(stories,null,1);
    }

    /**
     * Receives no work, because loadInitial reports a null previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {
        // nothing is loaded here
    }

    /**
     * Loads the page for {@code params.key}; the following key is {@code params.key + 1},
     * or none once an empty page comes back.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {
        FavoriteListRequest request = new FavoriteListRequest();
        request.setUserId(UserSession.getUserId2());
        request.setPageSize(params.requestedLoadSize);
        request.setNowPage(params.key);

        // Each appended page sends observers back to RUNNING, which makes the refresh indicator
        // reappear while the next page loads.
        stateData.postValue(ApiResult.RUNNING_RESULT);

        addDisposable(ApiClient.getService().getUserFavorites(request)
                .doOnNext(s-> checkResponse(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s->onLoadAfterResponse(callback,params,s),
                        e->onLoadAfterError(e)
                ));
    }

    private static void checkResponse(FavoriteListResponse response) throws Exception {
        if (!ApiUtils.isSuccessCode(response.getCode()))
            throw new ApiException(response.getCode(), response.getDesc());
    }

    private void onLoadAfterError(Throwable e) throws Exception {
        stateData.postValue(ApiResult.failure(e.getMessage()));
    }

    /**
     * Example: key 2 that returns 50 stories passes next key 3. An empty list passes a null key,
     * which tells the paging library there is nothing more to append.
     */
    private void onLoadAfterResponse(@NonNull LoadCallback callback, @NonNull LoadParams params, FavoriteListResponse response) throws Exception {
        stateData.postValue(ApiResult.SUCCESS_RESULT);

        List<Story> stories = response.storyList;
        if (stories.isEmpty())
            callback.onResult(stories,null);
        else
            callback.onResult(stories,(int)params.key+1);
    }

    /**
     * Invalidation makes the builder call the factory's create() again. The new source is posted
     * to sourceLiveData and reloads from the initial key.
     */
    public void retry() {
        invalidate();
    }
}
