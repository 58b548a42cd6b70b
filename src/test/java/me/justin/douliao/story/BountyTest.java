package me.justin.douliao.story;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.HostApp;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryIdRequest2;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.home.TabItemFragment;
import me.justin.douliao.pay.MoneyUi;
import me.justin.douliao.story.child.ShowChildListActivity;
import me.justin.douliao.story.reward.ShowRewardListActivity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: wx_writer's bounty on 401 (寻找续写者, 3 shares of 5元, 402 awarded; 403 not yet): the 悬疑
 * channel's bounty list, the story's awarded list, its submissions, and an award to 403.
 */
@RunWith(RobolectricTestRunner.class)
public class BountyTest {

    static List<String> awardedOnServer() {
        StoryIdRequest2 request = new StoryIdRequest2();
        request.storyId = 401;
        List<String> titles = new ArrayList<>();
        for (Story story : ApiClient.getService().getSolitaireList(request).blockingFirst().getStoryList()) {
            titles.add(story.getTitle());
        }
        return titles;
    }

    @Test
    public void bountyListSubmissionsAndAward() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> MoneyUi.exactly(root, "悬疑") instanceof SimplePagerTitleView);
        MoneyUi.exactly(root, "悬疑").performClick();
        Ui.waitFor(() -> MoneyUi.shownTab(home) != null && "1002".equals(MoneyUi.shownTab(home).getChannelCode()));
        TabItemFragment tab = MoneyUi.shownTab(home);
        Ui.waitFor(() -> tab.getView().findViewById(R.id.tv_show_bonus).getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.tv_show_bonus).performClick();

        // the channel's bounty list (order/channelSolitaireList)
        ShowRewardListActivity bounties = MoneyUi.next(home, ShowRewardListActivity.class);
        View list = bounties.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(list, "寻找续写者") != null);
        assertNotNull(Ui.find(list, "单个悬赏 5.00元    总3篇    剩2篇"));
        Ui.tap(Ui.find(list, "寻找续写者"));
        ShowStoryActivity storyScreen = MoneyUi.next(bounties, ShowStoryActivity.class);
        Ui.waitFor(() -> MoneyUi.shown(storyScreen, 401) != null
                && Ui.find(MoneyUi.shown(storyScreen, 401).getView(), "审核续写") != null);
        StoryFragment2 page = MoneyUi.shown(storyScreen, 401);

        // the awarded list (order/solitaireList)
        StoryUi.binding(page).shareButton.performClick();
        View awarded = MoneyUi.next(storyScreen, ShowChildListActivity.class).getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(awarded, "第一位应征者") != null);
        assertNull(Ui.find(awarded, "第二位应征者"));

        // the submissions (order/childList), opened by the review button the bounty's owner sees
        Ui.find(page.getView(), "审核续写").performClick();
        ShowChildStoryListActivity submissions = MoneyUi.next(storyScreen, ShowChildStoryListActivity.class);
        View rows = submissions.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(rows, "第一位应征者") != null && Ui.find(rows, "第二位应征者") != null);
        Ui.tap(Ui.find(rows, "第二位应征者"));

        // award 403 (order/solitaire)
        ShowChildStoryActivity pager = MoneyUi.next(submissions, ShowChildStoryActivity.class);
        View pages = pager.getWindow().getDecorView();
        Ui.waitFor(() -> MoneyUi.exactly(pages, "赏") != null);
        MoneyUi.exactly(pages, "赏").performClick();
        Ui.waitFor(() -> MoneyUi.exactly(pages, "已经打赏") != null);
        assertEquals(Arrays.asList("第一位应征者", "第二位应征者"), awardedOnServer());

        // back on the story page the bounty is reloaded: two of three shares given
        pager.finish();
        shadowOf(submissions).receiveResult(pager.getIntent(), shadowOf(pager).getResultCode(), null);
        submissions.finish();
        shadowOf(storyScreen).receiveResult(submissions.getIntent(), shadowOf(submissions).getResultCode(), null);
        Ui.waitFor(() -> MoneyUi.story(page).bonusHasNum == 2);
    }

    /** A POST straight to the stub server (test data), answering its "object". */
    static JsonObject post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(HostApp.server.getBaseUrl() + "/douliao-app/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals("000000", answer.get("code").getAsString());
            return answer.has("object") ? answer.getAsJsonObject("object") : null;
        }
    }

    /**
     * The submissions list pages by the presenter's 15 and adds each page after the rows it has;
     * a failed page in the pager screen is shown as a message.
     */
    @Test
    public void submissionsPageAndAFailedPageIsShown() throws Exception {
        // 14 more approved continuations of 401: 16 submissions, a full page and one more
        for (int i = 1; i <= 14; i++) {
            long id = post("story/insertStory", "{\"userId\":\"10005\",\"parentId\":401,\"title\":\"应征" + i
                    + "\",\"content1\":\"门后是第" + i + "个房间。\"}").get("id").getAsLong();
            post("story/checkStory", "{\"userId\":\"10001\",\"id\":" + id + ",\"status\":2}");
        }
        ShowChildStoryListActivity submissions = Robolectric.buildActivity(ShowChildStoryListActivity.class,
                submissionsOf401()).setup().get();
        RecyclerView list = submissions.findViewById(R.id.list);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        Ui.waitFor(() -> MoneyUi.exactly(submissions.getWindow().getDecorView(), "应征14") != null);

        // the pager screen opened at the last one asks for the next page: the server is gone
        PreferencesUtils.putString(MyApp.getInstance(), "host_ip", "http://127.0.0.1:1/");
        ApiClient.setBaseUrl("http://127.0.0.1:1/");
        ShadowToast.reset();
        Ui.tap(MoneyUi.exactly(submissions.getWindow().getDecorView(), "应征14"));
        ShowChildStoryActivity pager = MoneyUi.next(submissions, ShowChildStoryActivity.class);
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertFalse(pager.isFinishing());
    }

    /** A submissions screen closed before its list came back is not filled by the late answer. */
    @Test
    public void aClosedSubmissionsScreenTakesNoLateAnswer() throws Exception {
        ActivityController<ShowChildStoryListActivity> submissions =
                Robolectric.buildActivity(ShowChildStoryListActivity.class, submissionsOf401())
                        .create().start().resume();
        RecyclerView list = submissions.get().findViewById(R.id.list);
        submissions.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        Ui.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** wx_writer signed in; the intent of the submissions screen of the bounty 401, as the story page sends it. */
    private static Intent submissionsOf401() throws Exception {
        Ui.signIn("wx_writer");
        GetStoryListRequest channel = new GetStoryListRequest();
        channel.setChannelCode("1002");
        Story bounty = ApiClient.getService().getChannelSolitaireList(channel).blockingFirst().getStoryList().get(0);
        assertEquals(401, bounty.getStoryId());
        return new Intent(MyApp.getInstance(), ShowChildStoryListActivity.class).putExtra("story", bounty);
    }
}
