package me.justin.douliao.home;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.justin.douliao.HostApp;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ApproveStory;
import me.justin.douliao.api.bean.PendingListRequest;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.api.bean.SubmitStory;
import me.justin.douliao.db.entity.StoryDraftEntity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 beyond the first screen: a signed-in user's tabs (channel/userChannel); a channel with no
 * stories says so, and once a story is approved there, pulling to refresh shows it; swipes scroll a
 * story and page between stories; reaching the last story loads the next page, and a failed load
 * is told as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void emptyChannelShowsItsStoryAfterPullToRefresh() throws Exception {
        Ui.signIn("wx_reader");
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> tabs(root).equals(Arrays.asList("推荐", "悬疑", "科幻", "校园", "星火小组")));
        title(root, "校园").performClick();
        Ui.waitFor(() -> page(home, "1005") != null && Ui.find(page(home, "1005"), "这个版块还没有故事") != null);

        // An editor approves the waiting story of 校园.
        ApproveStory approve = new ApproveStory();
        approve.setId(301);
        approve.setUserId("10001");
        approve.setStatus(2);
        approve.setChannelList(Collections.singletonList("1005"));
        assertEquals("000000", ApiClient.getService().checkStory(approve).blockingFirst().getCode());

        pullDown((SwipeRefreshLayout) page(home, "1005").findViewById(R.id.swipe_refresh));
        View page = page(home, "1005");
        Ui.waitFor(() -> Ui.find(page, "校园怪谈") != null);
        assertNull(Ui.find(page, "这个版块还没有故事"));
    }

    @Test
    public void nextPageLoadsAtTheEnd() throws Exception {
        Ui.signIn("wx_admin");
        addStories("1002", 24);
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> tabs(root).size() == 4);
        title(root, "悬疑").performClick();
        Ui.waitFor(() -> page(home, "1002") != null && pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == 15);

        // 下一个 down to the last page loads the next 15.
        View next = page(home, "1002").findViewById(R.id.tv_button);
        while (pager(home).getCurrentItem() < 14) {
            next.performClick();
            Ui.waitFor(() -> true);
        }
        Ui.waitFor(() -> pager(home).getAdapter().getCount() == 30);

        // At the end again, with the server out of reach: the failure is told, the pages stay.
        HostApp.server.stop();
        while (pager(home).getCurrentItem() < 29) {
            next.performClick();
            Ui.waitFor(() -> true);
        }
        String failure = "Failed to connect to /127.0.0.1:" + HostApp.server.getPort();
        Ui.waitFor(() -> ShadowToast.showedToast(failure));
        Thread.sleep(300);
        Ui.waitFor(() -> true);
        assertFalse(ShadowToast.showedToast("1 exceptions occurred. "));
        assertEquals(30, pager(home).getAdapter().getCount());
    }

    /**
     * Swipes (real finger moves, times advancing) scroll a long story to its end; the next swipe up
     * pages to the next story, and a swipe down goes back to it, not to a refresh.
     */
    @Test
    public void swipesScrollTheStoryThenPage() throws Exception {
        Activity home = Ui.launch();
        Ui.waitFor(() -> page(home, "1001") != null && Ui.find(page(home, "1001"), "编辑推荐：春日") != null);
        SwipeRefreshLayout refresh = page(home, "1001").findViewById(R.id.swipe_refresh);
        ViewPager pager = refresh.findViewById(R.id.verticalviewpager);
        NestedScrollView story = null;
        for (NestedScrollView view : Ui.views(pager, NestedScrollView.class)) {
            if (Ui.find(view, "编辑推荐：春日") != null) {
                story = view;
            }
        }
        assertTrue(story.canScrollVertically(1));
        for (int swipes = 0; story.canScrollVertically(1); swipes++) {
            assertTrue(swipes < 10);
            swipe(refresh, 0.8f, 0.2f);
            assertEquals(0, pager.getCurrentItem());
        }
        swipe(refresh, 0.8f, 0.2f);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getWidth(), pager.getScrollX());
        swipe(refresh, 0.2f, 0.8f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());
        assertFalse(refresh.isRefreshing());
    }

    /** Stories the signed-in editor writes into the channel and approves. */
    private static void addStories(String channelCode, int count) {
        for (int i = 0; i < count; i++) {
            StoryDraftEntity draft = new StoryDraftEntity();
            draft.title = "第" + i + "个故事";
            draft.content1 = "内容" + i;
            SubmitStory story = new SubmitStory(draft);
            story.setChannelList(Collections.singletonList(channelCode));
            assertEquals("000000", ApiClient.getService().insertStory(story).blockingFirst().getCode());
        }
        PendingListRequest request = new PendingListRequest();
        request.setStatus("0");
        request.setPageSize(100);
        for (Story2 pending : ApiClient.getService().getCheckList(request).blockingFirst().getObject()) {
            if (pending.getTitle().startsWith("第")) {
                ApproveStory approve = new ApproveStory();
                approve.setId(pending.getId());
                approve.setUserId("10001");
                approve.setStatus(2);
                assertEquals("000000", ApiClient.getService().checkStory(approve).blockingFirst().getCode());
            }
        }
    }

    private static ViewPager pager(Activity home) {
        return page(home, "1002").findViewById(R.id.verticalviewpager);
    }

    /** The view of the home page showing this channel (a page of the home tab's own pager). */
    public static View page(Activity home, String channelCode) {
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                if (fragment instanceof TabItemFragment && channelCode.equals(((TabItemFragment) fragment).getChannelCode())) {
                    return fragment.getView();
                }
            }
        }
        return null;
    }

    private static List<String> tabs(View root) {
        List<String> titles = new ArrayList<>();
        for (SimplePagerTitleView title : Ui.views(root, SimplePagerTitleView.class)) {
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static View title(View root, String text) {
        for (SimplePagerTitleView title : Ui.views(root, SimplePagerTitleView.class)) {
            if (title.getText().toString().equals(text)) {
                return title;
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /**
     * A finger pulls the list down from its top and lets go: the spinner turns, and at the end of
     * its animation (not run under Robolectric, which draws no frames) the widget calls its refresh
     * listener, as here.
     */
    private static void pullDown(SwipeRefreshLayout view) throws Exception {
        swipe(view, 0.05f, 0.95f);
        assertTrue(view.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /**
     * A finger moves from one height to another (fractions of the view's) in 40 moves 5 ms apart,
     * lets go, and the page settles (a frame, which Robolectric doesn't draw, makes its last step).
     */
    private static void swipe(View view, float from, float to) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, from * view.getHeight());
        for (int step = 1; step <= 40; step++) {
            touch(view, down, down + step * 5, MotionEvent.ACTION_MOVE, x, (from + (to - from) * step / 40) * view.getHeight());
        }
        touch(view, down, down + 200, MotionEvent.ACTION_UP, x, to * view.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(R.id.verticalviewpager).computeScroll();
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
