/*
 * Declares the data the home screen reads: its channel tabs, a page of stories for a channel,
 * stories found by id, and locally stored messages observed as LiveData.
 */
package me.justin.douliao.home.repo;

import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;

import java.util.List;

import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.db.entity.MessageEntity;

public interface HomeRepository {
  Observable<List<TabItem>> loadChannels();
  List<TabItem> getTabItems();
  Observable<StoryList> loadStoryList(GetStoryListRequest request);
  Observable<StoryList> loadStoryById(long storyId);
  LiveData<List<MessageEntity>>observeMessages();
}
