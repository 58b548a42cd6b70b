/*
 * Lets a screen hold a paged story stream and its load state, with a load() that subclasses
 * implement. FavoriteRepository fills pagedList and stateData and makes load() invalidate the
 * current source.
 */
package me.justin.douliao.mine.userhome;

import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;

/**
 * Paged story list together with its load state.
 */
public abstract class StoryListState {
    public Observable<PagedList<Story>> pagedList = null;
    public LiveData<PagedList<Story>> pagedListData = null;
    public LiveData<ApiResult> stateData = null;

    public abstract void load();
}
