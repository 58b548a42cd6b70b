/*
 * Creates a new StoryDataSource each time the paging library asks for one and publishes it through
 * sourceLiveData, which PendingRepository reads to follow load status and to trigger refresh.
 */
package me.justin.douliao.pending.data;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import me.justin.douliao.api.bean.Story2;

public class StoryDataSourceFactory extends DataSource.Factory<Integer, Story2> {

    MutableLiveData<StoryDataSource> sourceLiveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, Story2> create() {
        StoryDataSource source = new StoryDataSource();
        // postValue lets create() run on a background fetch thread; observers see the new source
        // once the main thread delivers it.
        sourceLiveData.postValue(source);
        return source;
    }
}
