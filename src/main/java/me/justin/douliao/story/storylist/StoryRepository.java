/*
 * Fetches one page of stories for the user id held in UserSession by sending a
 * BuyCopyRightListRequest with the page number and size to ApiClient's service. Each response is
 * mapped to a plain story list or turned into an ApiException, and the returned Observable is
 * subscribed on the io scheduler.
 */
package me.justin.douliao.story.storylist;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.BuyCopyRightListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.user.UserSession;

public class StoryRepository {

    Observable<List<Story>> fetchStories(int page, int pageSize) {
        BuyCopyRightListRequest request = new BuyCopyRightListRequest();
        request.setUserId(UserSession.getUserId2());
        // The page is passed unchanged, so the ViewModel's first page goes out as 0.
        request.setNowPage(page);
        request.setPageSize(pageSize);
        return ApiClient.getService().getBuyCopyRightList(request)
                .map(new Function<StoryList, List<Story>>() {
                    @Override
                    public List<Story> apply(StoryList storyList) throws Exception {
                        // Unsuccessful responses reach onError like transport errors. Null or
                        // empty lists become an empty list, so callers see the end of data.
                        if (!storyList.isSuccess()) {
                            // The response code and description go into the exception that the
                            // subscriber's error handler receives.
                            throw new ApiException(storyList.getCode(), storyList.getDesc());
                        }
                        if (storyList.getStoryList() == null
                                || storyList.getStoryList().isEmpty()) {
                            return new ArrayList<Story>();
                        }
                        return storyList.getStoryList();
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
