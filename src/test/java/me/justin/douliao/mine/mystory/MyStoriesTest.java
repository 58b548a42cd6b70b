/*
 * Checks the Mine menu's 我的作品 screen: each pager tab lists the signed-in user's stories in one
 * review state, only an approved story opens the reader, and an empty or failed tab shows the
 * empty view. Tabs are switched by clicking the indicator's ClipPagerTitleView titles. Each tab's
 * page is found through the tag a FragmentPagerAdapter gives its pages by default. titles() waits
 * until a tab's RecyclerView has rows, then reads them from its StoryListAdapter.
 */
package me.justin.douliao.mine.mystory;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.mine.ListsUi;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.mine.home.StoryListAdapter;
import me.justin.douliao.story.ShowStoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J15: my stories in three tabs, approved / pending / rejected (user/checkSuccessList, unCheckList, checkFailList). */
@RunWith(RobolectricTestRunner.class)
public class MyStoriesTest {

    @Test
    public void theThreeTabsShowMyStoriesByReviewState() throws Exception {
        Ui.signIn("wx_reader");
        Activity screen = ListsUi.openFromMenu(MineUi.openMine(), "我的作品");

        assertEquals(Arrays.asList("最后一封信", "另一种结局", "第二位应征者"), titles(screen, 0));
        tab(screen, 1);
        assertEquals(Arrays.asList("雨停之后", "校园怪谈"), titles(screen, 1));
        tab(screen, 2);
        assertEquals(Arrays.asList("被退回的故事"), titles(screen, 2));

        // Only an approved story opens the reader.
        MineUi.tap(page(screen, 2), "被退回的故事");
        // Tapping a rejected story starts nothing, so no intent was recorded.
        assertNull(shadowOf(screen).getNextStartedActivity());
        tab(screen, 0);
        MineUi.tap(page(screen, 0), "另一种结局");
        Story story = MineUi.started(screen, ShowStoryActivity.class).getParcelableExtra("story");
        // 103 is the server's id for 另一种结局, so the tap passed that row's own story.
        assertEquals(103, story.getStoryId());
    }

    @Test
    public void anEmptyTabAndAFailedLoadShowTheEmptyView() throws Exception {
        Ui.signIn("wx_writer");
        Activity screen = ListsUi.openFromMenu(MineUi.openMine(), "我的作品");
        // The result is ignored; the call only waits until the first tab has loaded its rows.
        titles(screen, 0);
        View pending = page(screen, 1);
        // wx_writer has no pending stories, so tab 1 loads an empty list and must show
        // include_empty_view instead.
        Ui.waitFor(() -> pending.findViewById(R.id.include_empty_view).getVisibility() == View.VISIBLE);
        // An empty list means titles() can't be used here, because it waits for at least one row.
        assertEquals(0, pending.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());

        // With the server stopped, tab 2's request fails. The toast shows the failure was handled,
        // and the empty view must still appear.
        ListsUi.stopServer();
        tab(screen, 2);
        View rejected = page(screen, 2);
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.include_empty_view).getVisibility());
    }

    private static void tab(Activity screen, int index) throws Exception {
        // index counts ClipPagerTitleView views in the order Ui.views finds them under the decor
        // view.
        Ui.views(screen.getWindow().getDecorView(), ClipPagerTitleView.class).get(index).performClick();
        // The click only asks the pager to switch; the new page counts as ready once its fragment
        // can be found by tag.
        Ui.waitFor(() -> page(screen, index) != null);
    }

    /** The view of the tab's page, once the pager made it. */
    private static View page(Activity screen, int index) {
        android.support.v4.app.Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        // Null until the pager has created that page; callers wait on this.
        return fragment == null ? null : fragment.getView();
    }

    /** The titles the tab's list shows, once loaded. */
    private static List<String> titles(Activity screen, int index) throws Exception {
        Ui.waitFor(() -> page(screen, index) != null);
        RecyclerView list = page(screen, index).findViewById(R.id.recycler_view);
        // Returns only once rows exist, so it is used only on tabs that have stories.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (Story story : ((StoryListAdapter) list.getAdapter()).getStories()) {
            titles.add(story.getTitle());
        }
        return titles;
    }
}
