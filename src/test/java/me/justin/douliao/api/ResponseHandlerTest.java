package me.justin.douliao.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import me.justin.douliao.HostApp;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.home.repo.HomeRepositoryImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host setting and ResponseHandler: a first-commit repository through ApiClient (host from
 * host_ip) against the stub server; a success answer passes, an error code reaches the caller as
 * ApiException with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    private static TestObserver<StoryList> load(String channelCode) {
        GetStoryListRequest request = new GetStoryListRequest();
        request.setChannelCode(channelCode);
        request.setNowPage(0);
        request.setPageSize(10);
        TestObserver<StoryList> observer = new HomeRepositoryImpl().loadStoryList(request).test();
        observer.awaitDone(10, TimeUnit.SECONDS);
        return observer;
    }

    @Test
    public void successPassesAndErrorCodeBecomesApiException() {
        TestObserver<StoryList> ok = load("1001");
        ok.assertNoErrors().assertValueCount(1).assertComplete();
        assertEquals(HostApp.server.getBaseUrl() + "/", ApiClient.baseUrl);
        List<String> titles = new ArrayList<>();
        for (Story story : ok.values().get(0).getStoryList()) {
            titles.add(story.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("雨夜来客"));

        // An unknown channel: the server answers code 000001, which the caller gets as ApiException.
        TestObserver<StoryList> failed = load("9999");
        failed.assertNoValues().assertError(ApiException.class);
        ApiException error = (ApiException) failed.errors().get(0);
        assertEquals("000001", error.code);
        assertEquals("版块不存在", error.getMessage());
    }
}
