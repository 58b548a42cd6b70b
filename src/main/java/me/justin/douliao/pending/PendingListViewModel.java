/*
 * Forwards the pending list screen's loading, approving and rejecting to the repositories. The
 * constructor copies stories and status from the list repository once, so a list repository that
 * later replaces its fields is not seen here. refresh keeps going to that same list repository.
 */
package me.justin.douliao.pending;

import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.pending.data.PendingRepository;

/**
 * Holds one PendingRepository and the pending list it creates. Approve, reject and refresh
 * all go through these same instances.
 */
public class PendingListViewModel extends AndroidViewModel {

    PendingRepository repository;
    PendingListRepository listRepository;

    public final Observable<PagedList<Story2>> stories;
    public LiveData<ApiResult> status;

    public PendingListViewModel(@NonNull Application application) {
        super(application);

        repository = new PendingRepository();
        listRepository = repository.createPendingList();

        this.stories = listRepository.stories;
        this.status = listRepository.status;
    }

    public void refresh() {
        listRepository.refresh();
    }

    public Observable<BaseResponse> approveStory(long storyId,List<String> channelCodeList,boolean withBonus)
    {
        // channelCodeList may be null; it is passed on unchanged, together with the bonus flag.
        return repository.approveStory(storyId,channelCodeList,withBonus);
    }

    public Observable<BaseResponse> rejectStory(long storyId) {

        return repository.rejectStory(storyId);
    }

    public Observable<List<ChannelEntity>> loadChannels() {

        // A new ChannelRepository is created on each call; its fetchAndCacheChannels does the
        // fetching and caching.
        ChannelRepository repository = new ChannelRepository();
        return repository.fetchAndCacheChannels();
    }
}
