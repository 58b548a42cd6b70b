/*
 * Makes a new FavoriteDataSource each time the paging library asks for one and posts it to
 * sourceLiveData, so holders can follow and invalidate the current source.
 */
package me.justin.douliao.mine.favorite;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import me.justin.douliao.api.bean.Story;

public class FavoriteDataSourceFactory extends DataSource.Factory<Integer, Story>{
    MutableLiveData<FavoriteDataSource> sourceLiveData = new MutableLiveData<>();
    @Override
    public DataSource<Integer, Story> create() {
        FavoriteDataSource source = new FavoriteDataSource();
        sourceLiveData.postValue(source);
        return source;
    }
}
