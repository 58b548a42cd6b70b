package me.justin.douliao.mock;

import a.a.f.h;
import a.a.y;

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

public class MockHomeRepository implements HomeRepository {
    private MockStoryDataSource dataSource;

    public MockHomeRepository(MockStoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public List<TabItem> getTabItems() {
        List<TabItem> tabItems = null;
        Type type = new TypeToken<ArrayList<TabItem>>() {

        }.getType();
        try {
            tabItems = MockJsonLoader.loadJsonList("home_tab_items.json", type);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return tabItems;
    }

    @Override
    public y<List<TabItem>> loadChannels() {
        return y.just(1)
                .map(new h<Integer, List<TabItem>>() {
                    @Override
                    public List<TabItem> a(Integer input) throws Exception {
                        return getTabItems();
                    }
                })
                .subscribeOn(a.a.m.a_2.b());
    }

    @Override
    public y<StoryList> loadStoryList(GetStoryListRequest request) {
        return y.just(1)
                .map(new h<Integer, StoryList>() {
                    @Override
                    public StoryList a(Integer integer) throws Exception {
                        return dataSource.getStoryList();
                    }
                })
                .subscribeOn(a.a.m.a_2.b());
    }

    @Override
    public y<StoryList> loadStoryById(final long storyId) {
        return y.just(1)
                .map(new h<Integer, StoryList>() {
                    @Override
                    public StoryList a(Integer integer) throws Exception {
                        return dataSource.getStoryList(storyId);
                    }
                })
                .subscribeOn(a.a.m.a_2.b());
    }

    @Override
    public LiveData<List<MessageEntity>> observeMessages() {
        return null;
    }
}
