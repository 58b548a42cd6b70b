/*
 * Opens the screens from the launched home activity, its home-tab fragment and each screen's own
 * start method, and checks that each shows its expected texts. Each test starts on a fresh stub
 * server with app singletons reset by HostApp, so nothing carries over between tests. A start call
 * only records an intent on the activity that made it; Ui.next takes the earliest recorded intent
 * not yet taken and builds that activity. Each next call therefore follows the start it pairs
 * with, and is given the activity that made the start.
 */
package me.justin.douliao;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.justin.douliao.about.WebActivity;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.base.ContainerActivity;
import me.justin.douliao.home.RewardDialogFragment;
import me.justin.douliao.home.repo.HomeRepositoryImpl;
import me.justin.douliao.mine.about.AboutFragment;
import me.justin.douliao.pay.BonusActivity;
import me.justin.douliao.settings.SettingsActivity;
import me.justin.douliao.story.ShowChildStoryListActivity;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.story.ShowStoryActivity2;
import me.justin.douliao.story.StoryOutlineActivity;
import me.justin.douliao.story.child.ShowChildListActivity;
import me.justin.douliao.story.repository.StoryRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The screens of base, home, channel, attention, story, pay, settings, menu, mock and about open from their
 * start methods (from the launched app) with their views present.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensPart1Test {

    @Test
    public void homeTabsChannelsAndBounties() throws Exception {
        // Signing in before the launch puts the session in place before the home activity is
        // created.
        Ui.signIn("wx_reader");
        Activity home = Ui.launch();
        // Ui.shows idles the main looper for up to ten seconds until every text is visible, so the
        // feed title, which is loaded from the stub server, has time to arrive.
        Ui.shows(home, "首页", "关注", "消息", "我的", "编辑推荐：春日");

        home.findViewById(R.id.tab_follow).performClick();
        Ui.shows(home, "夜雨作者发表了文章", "真相");
        home.findViewById(R.id.tab_message).performClick();
        Ui.shows(home, "全部删除", "欢迎使用养葱场");
        // Going back to the home tab makes its "+" and bounty views the current ones for the
        // clicks below.
        home.findViewById(R.id.tab_home).performClick();

        // The home tab's "+" opens the channel editor: my channels, then the others to add.
        home.findViewById(R.id.more).performClick();
        // Ui.shows returns the editor's decor view, which is then searched for the channel list.
        View channels = Ui.shows(Ui.next(home), "编辑版块", "我的版块（长按拖动排序，点击移除）", "点击添加版块", "校园");
        assertFalse(Ui.views(channels, RecyclerView.class).isEmpty());
        // The bounty button opens the channel's bounty list.
        Ui.find(home.getWindow().getDecorView(), "有悬赏的故事").performClick();
        Ui.shows(Ui.next(home), "有悬赏的故事");

        // The reward sheet, with its four options.
        RewardDialogFragment reward = RewardDialogFragment.newInstance(null);
        // The show is committed asynchronously, so the view is read only after waitFor sees it
        // exist.
        reward.show(((FragmentActivity) home).getSupportFragmentManager(), "reward");
        Ui.waitFor(() -> reward.getView() != null);
        // containsAll passes whatever the order of the texts and whatever else the sheet shows.
        assertTrue(Ui.texts(reward.getView()).containsAll(Arrays.asList("全站第一", "全站前十", "版块第一", "版块前十")));
    }

    @Test
    public void storyScreens() throws Exception {
        Activity home = Ui.launch();
        // Some start methods take a fragment; the intents they start are still recorded on home,
        // which is why Ui.next(home) reads them.
        Fragment homeTab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab0");
        // Story 101 as the home feed loads it, and its outline as the story page loads it.
        Story story = null;
        GetStoryListRequest request = new GetStoryListRequest();
        request.setChannelCode("1002");
        request.setPageSize(10);
        // Loads the feed through the repository, blocking for up to ten seconds; the loop keeps
        // the last story whose id is 101, and story stays null if there is none.
        for (Story s : new HomeRepositoryImpl().loadStoryList(request).timeout(10, TimeUnit.SECONDS).blockingFirst().getStoryList()) {
            story = s.getStoryId() == 101 ? s : story;
        }
        // Fetches the outline the same way, with 101 as both arguments.
        List<Story> outline = new StoryRepository().fetchStoryOutline(101, 101).timeout(10, TimeUnit.SECONDS).blockingFirst();

        ShowStoryActivity.start(home, story, null, "故事详情");
        Ui.shows(Ui.next(home), "故事详情", "雨夜来客", "夜雨作者", "续写");
        ShowStoryActivity2.start(home, story, new ArrayList<>(outline));
        Ui.shows(Ui.next(home), "故事线阅读模式", "雨夜来客");
        StoryOutlineActivity.start(home, story, outline);
        View outlineScreen = Ui.shows(Ui.next(home), "故事大纲", "第1层", "第2层", "第3层");
        // Exactly one visible AttentionButton is expected on the outline screen.
        assertEquals(1, Ui.views(outlineScreen, AttentionButton.class).size());
        ShowChildStoryListActivity.start(homeTab, story, 1);
        // Kept in a variable because the pager below is started from this screen, so its intent is
        // recorded here and not on home.
        Activity submissions = Ui.next(home);
        View list = Ui.shows(submissions, "查看投稿", "来客的秘密", "另一种结局");
        // A submission opens the pager of submissions (ShowChildStoryActivity.start) at it.
        Ui.views(list, RecyclerView.class).get(0).findContainingItemView(Ui.find(list, "另一种结局")).performClick();
        Ui.shows(Ui.next(submissions), "查看投稿", "另一种结局");
        ShowChildListActivity.start(homeTab, story, 1);
        Ui.shows(Ui.next(home), "已经获得悬赏的故事");
        BonusActivity.start(homeTab, story, 1);
        Ui.shows(Ui.next(home), "悬赏", "悬赏天数", "悬赏人数", "每人金额", "支付悬赏");

        // The mock story page shows the story's title.
        me.justin.douliao.mock.StoryFragment mock = me.justin.douliao.mock.StoryFragment.newInstance(story);
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().add(R.id.container, mock).commitNow();
        assertNotNull(Ui.find(mock.getView(), "雨夜来客"));
    }

    @Test
    public void settingsAboutAndWebScreens() throws Exception {
        Activity home = Ui.launch();
        SettingsActivity.start(home);
        // The contact screen is started from settings, so its intent is read from this activity.
        Activity settings = Ui.next(home);
        View menu = Ui.shows(settings, "关于", "检查更新", "联系我们");
        // The menu's "联系我们" row opens the contact screen.
        Ui.views(menu, RecyclerView.class).get(0).findContainingItemView(Ui.find(menu, "联系我们")).performClick();
        Ui.shows(Ui.next(settings), "联系我们", "如有问题或建议，欢迎联系我们。");

        // Only the title and the presence of exactly one WebView are checked; the page itself is
        // never loaded from the network here.
        WebActivity.start(home, "https://help.example/p/guide", "帮助");
        View web = Ui.shows(Ui.next(home), "帮助");
        assertEquals(1, Ui.views(web, WebView.class).size());

        // ContainerActivity hosts the given fragment class under the given title.
        ContainerActivity.start(home, "关于", AboutFragment.class);
        Ui.shows(Ui.next(home), "关于", "逗聊");
    }
}
