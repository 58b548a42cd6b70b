/*
 * Tests the Follow tab's paging by setting the static FollowViewModel.PAGE_SIZE before the tab
 * opens and restoring it to 20 after each test, so no other test sees the change. Scrolling the
 * RecyclerViewFinal far down makes it ask for the next page. Whether a load is in progress and
 * whether more may follow are read from the list's private loading and hasLoadMore fields through
 * reflection. With 7 stories in the reader's feed, the page size decides how many requests are
 * made and which one ends the loading.
 */
package me.justin.douliao.home.follow;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.mine.ListsUi;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.user.bean.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20: the Follow tab, stories of the users I follow (story/attentionList), page by page; a row
 * opens the story, the avatar the author's home. The reader's feed holds 7 stories.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {

    @After
    public void restorePageSize() {
        // PAGE_SIZE is static and would otherwise carry over into later tests in the same process.
        FollowViewModel.PAGE_SIZE = 20;
    }

    @Test
    public void theFeedLoadsPageByPageAndOpensStoriesAndAuthors() throws Exception {
        // With 3 per page, the 7 stories arrive as 3, 3 and 1. The item count goes 3, 6, 7, and
        // the page shorter than 3 ends the loading.
        FollowViewModel.PAGE_SIZE = 3;
        Activity home = openFollowTab();
        RecyclerViewFinal list = list(home);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("夜雨作者发表了文章", Ui.texts(list).get(0));
        assertEquals("真相", Ui.texts(list).get(2));

        // Reading to the end loads pages 1 and 2; the short page 2 is the last.
        Ui.waitFor(() -> {
            // The scroll sits inside the wait because each new page needs the end reached again
            // before the next one is asked for.
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 7 && !footerLoading(list);
        });
        View last = ListsUi.row(list, "武林旧事");
        last.performClick();
        // The row click passes the Story itself as a parcelable extra, so its id can be checked
        // directly.
        Story story = MineUi.started(home, ShowStoryActivity.class).getParcelableExtra("story");
        assertEquals(601, story.getStoryId());

        last.findViewById(R.id.avatar).performClick();
        User author = MineUi.started(home, UserHomeActivity.class).getParcelableExtra("user");
        assertEquals("10006", author.getUserId());
        // The author comes from the followed feed, so the user handed to the home screen is
        // already marked followed.
        assertTrue(author.isFollowed());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        FollowViewModel.PAGE_SIZE = 3;
        Activity home = openFollowTab();
        RecyclerViewFinal list = list(home);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The returned port is used to restart the server at the same address that the API client
        // uses.
        int port = ListsUi.stopServer();
        list.scrollBy(0, 100000);
        // Waits for both the failure toast and the footer to stop, so the restart below cannot
        // race the failed request.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null && !footerLoading(list));
        ListsUi.restartServer(port);
        // Page 1 again, not page 2: all 7 stories arrive.
        Ui.waitFor(() -> {
            // Scrolling back by one pixel before scrolling down again lets the list reach its end
            // once more and ask again.
            list.scrollBy(0, -1);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 7;
        });
    }

    @Test
    public void anEmptyPageEndsLoadingMore() throws Exception {
        // A full first page of 7, so the next page is asked for and comes back empty.
        FollowViewModel.PAGE_SIZE = 7;
        Activity home = openFollowTab();
        RecyclerViewFinal list = list(home);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 7);
        list.scrollBy(0, 100000);
        // Checked right after the scroll, which shows the load starts at once rather than after a
        // later step.
        assertTrue(footerLoading(list));
        Ui.waitFor(() -> !footerLoading(list));
        assertEquals(7, list.getAdapter().getItemCount());
        // hasLoadMore is false once an empty page comes back, so the footer no longer offers more.
        assertFalse(footerShown(list));
    }

    private static Activity openFollowTab() throws Exception {
        // Signing in comes first, so the home screen opens with the reader's feed.
        Ui.signIn("wx_reader");
        Activity home = Ui.launch();
        home.findViewById(R.id.tab_follow).performClick();
        return home;
    }

    private static RecyclerViewFinal list(Activity home) {
        // Only the activity's top-level fragments are searched; if no FollowFragment is found, the
        // test fails with an AssertionError.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no Follow tab");
    }

    /** Whether the load-more footer spins (a load is under way). */
    private static boolean footerLoading(RecyclerViewFinal list) throws Exception {
        return flag(list, "loading");
    }

    /** Whether the load-more footer is shown (more may follow). */
    private static boolean footerShown(RecyclerViewFinal list) throws Exception {
        return flag(list, "hasLoadMore");
    }

    private static boolean flag(RecyclerViewFinal list, String name) throws Exception {
        // getDeclaredField finds only fields declared on RecyclerViewFinal itself, and
        // setAccessible makes the private flag readable.
        Field field = RecyclerViewFinal.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(list);
    }
}
