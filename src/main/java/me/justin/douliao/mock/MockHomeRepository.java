/*
 * Implements HomeRepository with canned data: tab items come from the home_tab_items.json asset
 * through MockJsonLoader, story lists from the injected MockStoryDataSource. Each Observable
 * method wraps a blocking load in Observable.just(1).map, so the load runs only on subscription
 * and on the io scheduler. Exceptions thrown inside map reach subscribers as onError.
 */
package me.justin.douliao.mock;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.db.entity.MessageEntity;
import me.justin.douliao.home.repo.HomeRepository;
import io.reactivex.schedulers.Schedulers;

public class MockHomeRepository implements HomeRepository {
    /**
     * Supplies both story list results; set once through the constructor.
     */
    private MockStoryDataSource dataSource;

    public MockHomeRepository(MockStoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public List<TabItem> getTabItems() {
        List<TabItem> tabItems = null;
        // The anonymous TypeToken subclass captures ArrayList<TabItem> so Gson can build the
        // generic list, which a plain Class cannot express.
        Type type = new TypeToken<ArrayList<TabItem>>() {

        }.getType();
        try {
            tabItems = MockJsonLoader.loadJsonList("home_tab_items.json", type);
        } catch (ApiException e) {
            // A nonzero envelope code gives a checked ApiException; wrapping it fits a method with
            // no throws clause, and through loadChannels it arrives as onError.
            throw new RuntimeException(e);
        }
        return tabItems;
    }

    @Override
    public Observable<List<TabItem>> loadChannels() {
        return Observable.just(1)
                .map(new Function<Integer, List<TabItem>>() {
                    @Override
                    public List<TabItem> apply(Integer input) throws Exception {
                        return getTabItems();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StoryList> loadStoryList(GetStoryListRequest request) {
        // The request is not read; every call yields the story_list.json content.
        return Observable.just(1)
                .map(new Function<Integer, StoryList>() {
                    @Override
                    public StoryList apply(Integer integer) throws Exception {
                        return dataSource.getStoryList();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StoryList> loadStoryById(final long storyId) {
        return Observable.just(1)
                .map(new Function<Integer, StoryList>() {
                    @Override
                    public StoryList apply(Integer integer) throws Exception {
                        // The id is forwarded, but MockStoryDataSource returns story_list_2.json
                        // for any id.
                        return dataSource.getStoryList(storyId);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public LiveData<List<MessageEntity>> observeMessages() {
        return null;
    }
}
