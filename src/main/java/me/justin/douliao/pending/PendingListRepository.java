/*
 * Abstract source of a paged pending-story stream, its load status and a refresh; subclasses must
 * assign both fields, which start as null.
 */
package me.justin.douliao.pending;

import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story2;

public abstract class PendingListRepository {

    public Observable<PagedList<Story2>> stories = null;
    public LiveData<ApiResult> status = null;


    public abstract void refresh();

}
