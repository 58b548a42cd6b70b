/*
 * Checks the favourites screen. A paged load shows two stories in order, and tapping a row starts
 * the story screen with that story. If the first load fails because the server was stopped, a
 * toast appears and the list stays empty. After the server is started again, a pull loads both
 * stories. Titles are collected from every tv_title view on the screen.
 */
package me.justin.douliao.mine.favorite;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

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
import me.justin.douliao.story.ShowStoryActivity;

import static org.junit.Assert.assertEquals;

/** J16: my favourites, a paged list (user/userCollectionList); a row opens the story. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favouritesListAndOpenAStory() throws Exception {
        Ui.signIn("wx_reader");
        Activity screen = ListsUi.openFromMenu(MineUi.openMine(), "我的收藏");
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page holds both; the next page comes back empty and ends the list.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        // The list compares order as well as content, so swapping the two rows would fail here.
        assertEquals(Arrays.asList("星际邮差", "雨夜来客"), titles(screen));

        MineUi.tap(list, "雨夜来客");
        // The Story is read from a parcelled copy of the intent, so the check covers the extra
        // after marshalling.
        Story story = MineUi.started(screen, ShowStoryActivity.class).getParcelableExtra("story");
        assertEquals(101, story.getStoryId());
    }

    @Test
    public void aFailedLoadIsToastedAndAPullLoadsAgain() throws Exception {
        Ui.signIn("wx_reader");
        Activity home = MineUi.openMine();
        // The server is stopped before the screen opens, so its very first request fails. The
        // returned port is kept so the server can be started again on it.
        int port = ListsUi.stopServer();
        Activity screen = ListsUi.openFromMenu(home, "我的收藏");
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The wait needs both the toast and the end of the refresh; the toast alone could appear
        // while refreshing is still set.
        Ui.waitFor(() -> ShadowToast.getLatestToast() != null && !refresh.isRefreshing());
        // The failed load leaves the adapter empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // restartServer starts a server with fresh seed state, so the reader's two seeded
        // favourites are there again.
        ListsUi.restartServer(port);
        // The pull calls the refresh listener directly, as at the end of a real pull.
        ListsUi.pull(refresh);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
        assertEquals(Arrays.asList("星际邮差", "雨夜来客"), titles(screen));
    }

    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        // Every TextView under the decor view is walked, and titles are kept in view-tree order; a
        // tv_title outside the list would be counted as well.
        for (android.widget.TextView title : Ui.views(screen.getWindow().getDecorView(), android.widget.TextView.class)) {
            if (title.getId() == R.id.tv_title) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
