/*
 * Serves home screen data from three places: channel and story pages come from ApiClient's service
 * through ResponseHandler, a story by id comes from MockStoryDataSource, and messages come from
 * the local database. Loading channels also writes them to LocalDataSource as a side effect. The
 * class keeps no state, so every call goes to those shared sources.
 */
package me.justin.douliao.home.repo;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.db.entity.MessageEntity;
import me.justin.douliao.db.repo.LocalDataRepository;
import me.justin.douliao.db.repo.LocalDataSource;
import me.justin.douliao.mock.MockStoryDataSource;
import me.justin.douliao.user.UserSession;

public class HomeRepositoryImpl implements HomeRepository {

    public HomeRepositoryImpl() {

    }

    @Override
    public Observable<List<TabItem>> loadChannels() {
        // Keeps the server's channel order, which is also stored in the local data source.
        // Signed in, the user's own tabs; otherwise the default ones.
        return (UserSession.isLoggedIn() ? ApiClient.getService().getUserChannels(new UserId(UserSession.getUserId2()))
                : ApiClient.getService().getDefaultChannels()).compose(ResponseHandler.handleResponse()).map(new Function<ChannelList, List<TabItem>>() {
            @Override
            public List<TabItem> apply(ChannelList channelList) throws Exception {
                List<TabItem> list = new ArrayList<>();
                // The stored channels become this list, each with its index as sort, so the channel
                // screen shows the same channels in the same order.
                List<ChannelEntity> entities = new ArrayList<>();
                for (ChannelList.ObjectBean channel : channelList.getObject()) {
                    list.add(new TabItem(channel.getChannelCode(), channel.getChannelName()));
                    ChannelEntity entity = new ChannelEntity(channel.getChannelCode(), channel.getChannelName());
                    entity.sort = entities.size();
                    entities.add(entity);
                }
                // The store update is subscribed and not awaited, so the tab list is returned
                // whether or not that write has finished.
                LocalDataSource.getInstance().updateChannels(entities).subscribe();
                return list;
            }
        });
    }

    @Override
    public Observable<StoryList> loadStoryList(GetStoryListRequest request) {
        // The page number and page size from the request are passed through unchanged, so paging
        // is driven entirely by the caller.
        return ApiClient.getService().listStoryChannels2(request.getChannelCode(),
                request.nowPage, request.pageSize)
                .compose(ResponseHandler.handleResponse());
    }

  @Override
  public Observable<StoryList> loadStoryById(long storyId) {
    MockStoryDataSource mockDataSource = new MockStoryDataSource();
    // The constant 1 only starts the chain, so the mock lookup runs inside map when subscribed, on
    // the io scheduler, and not at call time.
    return Observable.just(1).map(new Function<Integer, StoryList>() {
      @Override
      public StoryList apply(Integer integer) throws Exception {
        return mockDataSource.getStoryList(storyId);
      }
    })
    .subscribeOn(Schedulers.io());
  }

  @Override
  public LiveData<List<MessageEntity>> observeMessages() {
    // The message list comes from the database instance tied to the application object, and
    // observers get updates through the returned LiveData.
    return LocalDataRepository.getInstance(AppDatabase.getInstance(MyApp.getInstance())).loadAllMessages();
  }

  @Override
  public List<TabItem> getTabItems() {
    return null;
  }

  public void release(){

    }

}
