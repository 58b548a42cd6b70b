package me.justin.douliao.channel;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.event.UserLoginEvent;
import me.justin.douliao.home.TabItemFragment;
import me.justin.douliao.pay.MoneyUi;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3: the home "more" button opens my channels (stored by the home tabs), a drag reorders them, taps
 * remove and add; done saves them to the database and the server, and back on home the tabs reload
 * in the new order, each page showing its own channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {

    @Test
    public void editMyChannels() throws Exception {
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> tabs(root).equals(Arrays.asList("推荐", "悬疑", "爱情", "科幻")));
        // Signing in (the login screen posts UserLoginEvent) reloads the tabs: the user's own.
        EventBus.getDefault().post(new UserLoginEvent(Ui.signIn("wx_reader")));
        Ui.waitFor(() -> tabs(root).equals(Arrays.asList("推荐", "悬疑", "科幻", "校园", "星火小组")));

        root.findViewById(R.id.more).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(ChannelActivity.class, started.intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recy);
        Ui.waitFor(() -> cells(grid).equals(Arrays.asList("推荐", "悬疑", "科幻", "校园", "星火小组", "|",
                "爱情", "武侠", "都市")));

        drag(grid, cell(grid, "推荐"), cell(grid, "科幻"));
        cell(grid, "校园").performClick();
        frame();
        cell(grid, "都市").performClick();
        frame();
        assertEquals(Arrays.asList("悬疑", "科幻", "推荐", "星火小组", "都市", "|", "校园", "爱情", "武侠"), cells(grid));

        Ui.find(grid, "完成").performClick();
        Ui.waitFor(() -> serverChannels().equals(Arrays.asList("1002", "1004", "1001", "200001", "1007")));
        List<String> stored = new ArrayList<>();
        for (ChannelEntity channel : AppDatabase.getInstance(MyApp.getInstance()).channelDao().loadMyChannels()) {
            stored.add(channel.channelCode + "@" + channel.sort);
        }
        assertEquals(5, stored.size());
        assertTrue(stored.containsAll(Arrays.asList("1002@0", "1004@1", "1001@2", "200001@3", "1007@4")));

        // The screen shows no sign of the server's answer; back gives RESULT_OK once it came.
        Ui.waitFor(() -> {
            Field changed = ChannelActivity.class.getDeclaredField("changed");
            changed.setAccessible(true);
            return changed.getBoolean(screen);
        });
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        Ui.waitFor(() -> tabs(root).equals(Arrays.asList("悬疑", "科幻", "推荐", "星火小组", "都市")));
        Ui.waitFor(() -> "1002".equals(shownChannel(home)));
        String first = ApiClient.getService().listStoryChannels2("1002", 0, 15).blockingFirst().getStoryList().get(0).getTitle();
        Ui.waitFor(() -> Ui.find(shownPage(home), first) != null);
    }

    private static List<String> serverChannels() {
        ChannelList list = ApiClient.getService().getUserChannels(new UserId("10005")).blockingFirst();
        List<String> codes = new ArrayList<>();
        for (ChannelList.ObjectBean channel : list.getObject()) {
            codes.add(channel.getChannelCode());
        }
        return codes;
    }

    /** The channel of the home page on screen (the pager's primary page). */
    private static String shownChannel(Activity home) {
        TabItemFragment shown = MoneyUi.shownTab(home);
        return shown == null ? null : shown.getChannelCode();
    }

    private static View shownPage(Activity home) {
        return MoneyUi.shownTab(home).getView();
    }

    private static List<String> tabs(View root) {
        List<String> titles = new ArrayList<>();
        for (SimplePagerTitleView title : Ui.views(root, SimplePagerTitleView.class)) {
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The grid's cells after the first header, in order; the second header shows as "|". */
    private static List<String> cells(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (grid.getAdapter().getItemViewType(i) == ChannelAdapter.TYPE_OTHER_HEADER) {
                out.add("|");
            } else {
                out.add(holder == null ? "?" : ((TextView) holder.itemView).getText().toString());
            }
        }
        return out;
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(name)) {
                return child;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** Lets a few frames pass (a person's taps and moves are frames apart). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A person's drag: press on the cell, hold it (long press), move onto the target, lift. */
    private static void drag(RecyclerView grid, View from, View to) {
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // A little past the target's centre, as a finger goes on until the cells swap.
        float tx = to.getLeft() + to.getWidth() / 2f + Math.signum(to.getLeft() - from.getLeft()) * to.getWidth() / 3f;
        float ty = to.getTop() + to.getHeight() / 2f + Math.signum(to.getTop() - from.getTop()) * to.getHeight() / 3f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        from.performLongClick();
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + (tx - x) * step / 10, y + (ty - y) * step / 10);
            frame();
        }
        touch(grid, MotionEvent.ACTION_UP, tx, ty);
        frame();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
