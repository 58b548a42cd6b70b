package me.justin.douliao.story;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.mine.attention.AttentionUserLocalDataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outline (J8) as the story page opens it, for story 101: levels 101 / 102, 103 / 104. Also
 * following the author from the outline's header (J6).
 */
@RunWith(RobolectricTestRunner.class)
public class StoryOutlineTest {

    private static Activity openOutline() throws Exception {
        Activity home = Ui.launch();
        tapOutline(home);
        return Ui.next(home);
    }

    /** Taps the outline link of story 101's page, which starts the outline screen. */
    private static void tapOutline(Activity home) throws Exception {
        StoryFragment2 page = StoryUi.openFromFeed(home, 101);
        Ui.waitFor(() -> Ui.find(page.getView(), "查看故事大纲") != null);
        StoryUi.binding(page).shareText.performClick();
    }

    /** The pager of stories on one level of the reading screen. */
    private static ViewPager level(Activity reader, int level) {
        for (Fragment fragment : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OutlineFragment && fragment.getArguments().getInt("level") == level) {
                return fragment.getView().findViewById(R.id.view_pager);
            }
        }
        throw new AssertionError("no level " + level);
    }

    @Test
    public void readsTheOutlineLevelByLevel() throws Exception {
        Activity outline = openOutline();
        View root = outline.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "第3层") != null);
        List<String> groups = Ui.texts(root);
        assertTrue(groups.containsAll(Arrays.asList("第1层", "第2层", "共2篇故事")));

        Ui.tap(Ui.find(root, "第2层"));
        Ui.waitFor(() -> Ui.find(root, "我没有开门") != null);
        Ui.tap(Ui.find(root, "我没有开门"));
        ShowStoryActivity2 reader = (ShowStoryActivity2) Ui.next(outline);

        // a page per level, opened on 103's level and on 103 within it
        ViewPager levels = reader.findViewById(R.id.verticalviewpager);
        assertEquals(3, levels.getAdapter().getCount());
        assertEquals(1, levels.getCurrentItem());
        ViewPager second = level(reader, 1);
        assertEquals(2, second.getAdapter().getCount());
        assertEquals(1, second.getCurrentItem());
        assertEquals(1, reader.outlineManager.getPosition(1));

        // swiping to 102 on that level moves the path through the outline with it
        second.setCurrentItem(0);
        Ui.waitFor(() -> reader.outlineManager.getPosition(1) == 0);
        assertEquals(1, level(reader, 2).getAdapter().getCount());
    }

    /** The screen turned before its outline has loaded: it is built again and shows the outline. */
    @Test
    public void theOutlineOutlivesARotationWhileLoading() throws Exception {
        Activity home = Ui.launch();
        tapOutline(home);
        ActivityController<StoryOutlineActivity> outline = Robolectric.buildActivity(StoryOutlineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        outline.recreate();
        Ui.waitFor(() -> Ui.find(outline.get().getWindow().getDecorView(), "第3层") != null);
    }

    @Test
    public void followsTheAuthorFromTheOutline() throws Exception {
        Ui.signIn("wx_stats");
        StoryOutlineActivity outline = (StoryOutlineActivity) openOutline();

        outline.binding.contentBinding.authorInfo.followButton.performClick();
        Ui.waitFor(() -> outline.story.getAuthor().isFollow);
        assertTrue(new AttentionUserLocalDataSource().hasUser("10006"));
        assertEquals("10006", ApiClient.getService().getAttentionUsers(new UserId("10003")).blockingFirst()
                .getObject().get(0).getUserId());
        outline.binding.contentBinding.authorInfo.followButton.performClick();
        Ui.waitFor(() -> !outline.story.getAuthor().isFollow);
        assertTrue(ApiClient.getService().getAttentionUsers(new UserId("10003")).blockingFirst().getObject().isEmpty());
    }
}
