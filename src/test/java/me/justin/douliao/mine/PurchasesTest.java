/*
 * Checks the purchases screen opened from the Mine menu. A reader with one bought story sees
 * exactly that row, and tapping it starts the story screen with that story in its extras. A writer
 * with no purchases sees an empty list, and once the stub server is stopped, a pull ends with the
 * network-error toast.
 */
package me.justin.douliao.mine;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.story.ShowStoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J17: "我的购买", the stories whose usage right I bought (story/buyCopyRightList). */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    @Test
    public void purchasesListTheBoughtStory() throws Exception {
        Ui.signIn("wx_reader");
        Activity screen = ListsUi.openFromMenu(MineUi.openMine(), "我的购买");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The wait is on the title rather than on a count, so the check for exactly one row runs
        // only after the load has filled the adapter.
        Ui.waitFor(() -> Ui.find(list, "雨夜来客") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(Ui.find(screen.getWindow().getDecorView(), "购买记录"));

        MineUi.tap(list, "雨夜来客");
        // MineUi.started returns a parcelled copy of the intent, so the Story read here has gone
        // through marshalling, as the started screen would receive it.
        Story story = MineUi.started(screen, ShowStoryActivity.class).getParcelableExtra("story");
        assertEquals(101, story.getStoryId());
    }

    @Test
    public void noPurchasesShowNothingAndAFailedLoadIsToasted() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = MineUi.openMine();
        Activity screen = ListsUi.openFromMenu(home, "我的购买");
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // An empty list has no text to wait for, so the end of the refresh marks the finished
        // first load.
        Ui.waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());

        // The server is stopped after the first load, so only the pull's request fails.
        ListsUi.stopServer();
        // ListsUi.pull sets refreshing to true before calling the listener, so the wait below
        // passes only after the screen has ended that refresh.
        ListsUi.pull(refresh);
        Ui.waitFor(() -> !refresh.isRefreshing());
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
