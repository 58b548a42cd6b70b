/*
 * Builds the paged stream of pending stories and sends approve or reject decisions to the server.
 * createPendingList wires a StoryDataSourceFactory into an Rx paged list and returns a
 * PendingListRepository holding both the list observable and a status LiveData that follows
 * whichever StoryDataSource the factory made last. approveStory and rejectStory post the same
 * request type with different status values, turn non-success codes into ApiException errors, and
 * do their work on the io scheduler with results delivered on the main thread.
 */
package me.justin.douliao.pending.data;

import io.reactivex.Observable;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.paging.PagedList;
import android.arch.paging.RxPagedListBuilder;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.ApproveStory;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.pending.PendingListRepository;
import me.justin.douliao.user.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PendingRepository {

    /**
     * Page size is 10, the first load included: StoryDataSource keys pages by number.
     */
    private static final int PAGE_SIZE = 10;

    public PendingListRepository createPendingList() {
        // Placeholders are off, so the list holds only loaded stories and grows page by page.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false) // enablePlaceholders
                .setInitialLoadSizeHint(PAGE_SIZE) // initialLoadSizeHint
                .setPageSize(PAGE_SIZE) // pageSize
                .build();
        PagedList.BoundaryCallback<Story2> boundaryCallback = new PagedList.BoundaryCallback<Story2>() {
            @Override
            public void onItemAtFrontLoaded(@NonNull Story2 object) {
                super.onItemAtFrontLoaded(object);
            }

            @Override
            public void onItemAtEndLoaded(@NonNull Story2 itemAtEnd) {
                super.onItemAtEndLoaded(itemAtEnd);
            }

            @Override
            public void onZeroItemsLoaded() {
                super.onZeroItemsLoaded();
            }
        };
        StoryDataSourceFactory factory = new StoryDataSourceFactory();
        // Initial key 0 is the first page number; fetches run on io and new lists are emitted on
        // the main thread.
        Observable<PagedList<Story2>> listObservable =
                new RxPagedListBuilder<>(factory, config).setInitialLoadKey(0).setFetchScheduler(Schedulers.io()).setNotifyScheduler(AndroidSchedulers.mainThread()).buildObservable();
        // switchMap drops the old source's loadState when the factory posts a new source, so
        // status follows the current source.
        LiveData liveData =  Transformations.switchMap(factory.sourceLiveData, (Function<StoryDataSource, LiveData<ApiResult>>) input -> input.loadState);
        PendingListRepository repo = new PendingListRepository() {
            @Override
            public void refresh() {
                // Refresh invalidates the current source; the paging library then calls
                // factory.create() for a new one that loads again from page 0, and switchMap moves
                // status over to it.
                factory.sourceLiveData.getValue().retry();
            }
        };
        repo.status = liveData;
        repo.stories = listObservable;
        return repo;
    }

    /**
     * Sends status 2 with the chosen channels, the story id and the session user; withBonus maps
     * to solitaire status 1, otherwise 0.
     */
    public Observable<BaseResponse> approveStory(long id, List<String> channelList, boolean withBonus) {
        ApproveStory story = new ApproveStory();
        story.setId(id);
        story.setUserId(UserSession.getUserId2());
        story.setRemark("审核通过");
        story.setChannelList(channelList);
        story.setStatus(2);
        story.setSolitaireStatus(withBonus ? 1 : 0);
        // A throw inside doOnNext turns a non-success code into onError for the subscriber, so no
        // response is delivered.
        return ApiClient.getService()
                        .checkStory(story)
                        .doOnNext(response -> checkApproveResponse(response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    private static void checkApproveResponse(BaseResponse response) throws Exception {
        if (!ApiUtils.isSuccessCode(response.getCode())) {
            throw new ApiException(response.getCode(), response.getDesc());
        }
    }

    /**
     * Same request as approve but with status 3, and with no channel list or solitaire status set.
     */
    public Observable<BaseResponse> rejectStory(long id) {
        ApproveStory story = new ApproveStory();
        story.setId(id);
        story.setUserId(UserSession.getUserId2());
        story.setRemark("审核不通过");
        story.setStatus(3);
        return ApiClient.getService()
                .checkStory(story)
                .doOnNext(response -> checkRejectResponse(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void checkRejectResponse(BaseResponse response) throws Exception {
        if (!ApiUtils.isSuccessCode(response.getCode())) {
            throw new ApiException(response.getCode(), response.getDesc());
        }
    }
}
