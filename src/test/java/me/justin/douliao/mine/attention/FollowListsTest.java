/*
 * Checks the follows and fans screens opened from the Mine header counts. Seed follows are made
 * through the API before signing in. Each row's follow button is then tapped: it unfollows on the
 * follows screen and follows back on the fans screen. After each tap, ListsUi.follows reads user
 * 10005's follow list from the stub server, so every toggle is checked both on screen and on the
 * server.
 */
package me.justin.douliao.mine.attention;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.ListsUi;
import me.justin.douliao.mine.MineUi;

import static org.junit.Assert.assertEquals;

/** J18: the users I follow and my fans (user/attentionList, user/fansList), with their follow buttons. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Test
    public void followsAndFansWithTheirFollowButtons() throws Exception {
        // Two fans: 星火组长 is followed back, 斗聊小编 is not.
        ListsUi.follow("10001", "10005");
        // Both follows exist before sign-in, so the first load of the fans screen already lists
        // both fans.
        ListsUi.follow("10004", "10005");
        Ui.signIn("wx_reader");
        Activity home = MineUi.openMine();

        // ListsUi.openFromHeader clicks the parent of the count label, because the click listener
        // is on the row, not on the label.
        Activity follows = ListsUi.openFromHeader(home, R.id.tv_follow);
        View root = follows.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "夜雨作者") != null);
        // The first text under the decor view is the screen's title, which tells the follows
        // screen from the fans screen.
        assertEquals("我的关注", Ui.texts(root).get(0));
        assertEquals("已关注", button(root, "星火组长"));
        assertEquals("已关注", button(root, "夜雨作者"));
        tapButton(root, "夜雨作者");
        Ui.waitFor(() -> "关注".equals(button(root, "夜雨作者")));
        // After unfollowing 夜雨作者, only 10004 is left, so the two followed rows were the whole
        // list.
        assertEquals(Collections.singletonList("10004"), ListsUi.follows("10005"));

        // The same home activity opens the fans screen, because openFromHeader reads the next
        // activity that home asked to start.
        Activity fans = ListsUi.openFromHeader(home, R.id.tv_fans);
        View fansRoot = fans.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(fansRoot, "斗聊小编") != null);
        assertEquals("我的粉丝", Ui.texts(fansRoot).get(0));
        assertEquals("关注", button(fansRoot, "斗聊小编"));
        assertEquals("已关注", button(fansRoot, "星火组长"));
        tapButton(fansRoot, "斗聊小编");
        Ui.waitFor(() -> "已关注".equals(button(fansRoot, "斗聊小编")));
        // The expected list puts the new follow, 10001, after the existing 10004.
        assertEquals(Arrays.asList("10004", "10001"), ListsUi.follows("10005"));
    }

    /**
     * ListsUi.row climbs to the RecyclerView's direct child, so the tv_attention label is read
     * from that user's own row.
     */
    private static String button(View root, String nickName) {
        return ((TextView) ListsUi.row(root, nickName).findViewById(R.id.tv_attention)).getText().toString();
    }

    /**
     * The click goes to view_attention, the row's clickable area, not to the label text.
     */
    private static void tapButton(View root, String nickName) {
        ListsUi.row(root, nickName).findViewById(R.id.view_attention).performClick();
    }
}
