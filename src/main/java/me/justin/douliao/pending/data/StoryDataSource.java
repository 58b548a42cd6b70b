/*
 * Loads pending stories (status "0") page by page for the Paging library, keying each page by its
 * page number from 0. Every load posts RUNNING to loadState and then SUCCESS or a failure carrying
 * the error message, which PendingRepository exposes as the list status. Paging runs forward only:
 * loadBefore does nothing and the first page has no previous key. retry invalidates this source so
 * the paging library replaces it with a fresh one from the factory.
 */
package me.justin.douliao.pending.data;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.PendingListRequest;
import me.justin.douliao.api.bean.PendingListResp;
import me.justin.douliao.api.bean.Story2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StoryDataSource extends PageKeyedDataSource<Integer, Story2> {


    /**
     * postValue is used so the state can be set from whatever thread a load runs on.
     */
    public MutableLiveData<ApiResult> loadState = new MutableLiveData<>();

    /**
     * An invalidated source loads nothing more; paging then asks the factory for a new source,
     * which reloads from page 0.
     */
    public void retry () {
        invalidate();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                            @NonNull final LoadInitialCallback<Integer, Story2> loadInitialCallback) {
        loadState.postValue(ApiResult.RUNNING_RESULT);
        PendingListRequest request = new PendingListRequest();
        request.setAllowShow("");
        request.setStatus("0");
        // Page 0 with requestedLoadSize (10 from the config, equal to the page size) keeps page
        // numbers aligned, so page 1 continues right after it.
        request.setNowPage(0);
        request.setPageSize(loadInitialParams.requestedLoadSize);
        ApiClient.getService().getCheckList(request)
                .doOnNext(response -> checkInitialResponse(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onInitialLoaded(loadInitialCallback, response),
                        error -> onInitialError(error));
    }

    private static void checkInitialResponse(PendingListResp response) throws Exception {
        if (!ApiUtils.isSuccessCode(response.getCode())) {
            throw new ApiException(response.getCode(), response.getDesc());
        }
    }

    private void onInitialLoaded(
            @NonNull LoadInitialCallback loadInitialCallback,
            PendingListResp response) throws Exception {
        List<Story2> stories = response.getObject();
        loadState.postValue(ApiResult.SUCCESS_RESULT);
        // A null previous key means nothing is ever loaded before; next key 1 makes the first
        // loadAfter request page 1.
        loadInitialCallback.onResult(stories, null, 1);
    }

    /**
     * The callback is never called on error, so the list stays empty until retry.
     */
    private void onInitialError(Throwable throwable) throws Exception {
        loadState.postValue(ApiResult.failure(throwable.getMessage()));
    }

    /**
     * Left empty: no backward loads happen, since the initial previous key is null.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> loadParams,
                           @NonNull LoadCallback<Integer, Story2> loadCallback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> loadParams,
                          @NonNull final LoadCallback<Integer, Story2> loadCallback) {
        PendingListRequest request = new PendingListRequest();
        request.setAllowShow("");
        request.setStatus("0");
        // The key is sent as the page number, and loadParams.requestedLoadSize as the page size.
        request.setNowPage(loadParams.key);
        request.setPageSize(loadParams.requestedLoadSize);
        loadState.postValue(ApiResult.RUNNING_RESULT);
        ApiClient.getService().getCheckList(request)
                .doOnNext(response -> checkPageResponse(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onPageLoaded(loadCallback, loadParams, response),
                        error -> onPageError(error));
    }

    private static void checkPageResponse(PendingListResp response) throws Exception {
        if (!ApiUtils.isSuccessCode(response.getCode())) {
            throw new ApiException(response.getCode(), response.getDesc());
        }
    }

    private void onPageLoaded(
            @NonNull LoadCallback loadCallback,
            @NonNull LoadParams loadParams,
            PendingListResp response) throws Exception {
        loadState.postValue(ApiResult.SUCCESS_RESULT);
        List<Story2> stories = response.getObject();
        // An empty page passes a null next key, which ends loadAfter calls; otherwise the key
        // advances by one, e.g. page 2 with 10 stories sets next key 3.
        if (stories.isEmpty()) {
            loadCallback.onResult(stories, null);
        } else {
            loadCallback.onResult(stories, ((int)loadParams.key) + 1);
        }
    }

    /**
     * As with the initial load, the callback is not invoked, so no further pages load until retry.
     */
    private void onPageError(Throwable throwable) throws Exception {
        loadState.postValue(ApiResult.failure(throwable.getMessage()));
    }
}
