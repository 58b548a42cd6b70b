package me.justin.douliao.admin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.advert.AdvertManager;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.pay.MoneyUi;
import me.justin.douliao.story.StoryUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J31: the admin menu of the story page (the first story of 推荐, 501): set its channels,
 * recommend, refresh to top, hide.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryAdminMenuTest {

    @Test
    public void adminSetsChannelsRecommendsRefreshesAndHides() throws Exception {
        Ui.signIn("wx_admin");
        Activity home = openStoryPage();
        View cover = adminButton(home);
        assertEquals(Arrays.asList("置顶刷新", "转到推荐", "屏蔽故事", "修改版块块"), popupTitles(cover));

        // Channels: 推荐 and 爱情 are preselected; leave 推荐, keep 爱情.
        choose(cover, "修改版块块");
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity channels = Robolectric.buildActivity(SetChannelsActivity.class, intent).setup().get();
        LabelsView labels = channels.findViewById(R.id.labels);
        Ui.waitFor(() -> labels.getSelectLabelDatas().size() == 2);
        Ui.find(labels, "推荐").performClick();
        channels.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor(channels::isFinishing);
        assertFalse(storyIn("1001"));
        assertTrue(storyIn("1003"));

        choose(cover, "转到推荐");
        Ui.waitFor(() -> storyIn("1001"));
        choose(cover, "置顶刷新");
        Ui.waitFor(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 3);
        choose(cover, "屏蔽故事");
        Ui.waitFor(() -> "屏蔽成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(story("1003").isAllowShow());
    }

    /** Starts the app and waits for the first story of 推荐, the one with the advert, and its page's load. */
    static Activity openStoryPage() throws Exception {
        Ui.waitFor(() -> AdvertManager.getInstance().getAdverts() != null);
        Activity home = Ui.launch();
        Ui.waitFor(() -> Ui.find(home.getWindow().getDecorView(), "编辑推荐：春日") != null);
        StoryUi.waitForLoad(MoneyUi.shown(home, 501));
        return home;
    }

    /** The first story page's admin button (shown to role holders), which opens the admin menu. */
    static View adminButton(Activity home) {
        for (View view : Ui.views(home.getWindow().getDecorView(), View.class)) {
            if ("管理".equals(view.getContentDescription())) {
                return view;
            }
        }
        return null;
    }

    /** Taps the cover and reads the titles of the menu that pops up. */
    static List<String> popupTitles(View cover) {
        ListAdapter items = popupList(cover).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            titles.add(((android.view.MenuItem) items.getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Taps the cover, then the menu item with this title. */
    static void choose(View cover, String title) {
        ListView list = popupList(cover);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
            }
        }
    }

    private static ListView popupList(View cover) {
        cover.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : find(popup.getContentView());
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Story 501 as the channel's feed has it, or null. */
    static Story story(String channelCode) {
        for (Story story : ApiClient.getService().listStoryChannels2(channelCode, 0, 50).blockingFirst().getStoryList()) {
            if (story.getStoryId() == 501) {
                return story;
            }
        }
        return null;
    }

    static boolean storyIn(String channelCode) {
        return story(channelCode) != null;
    }
}
