package me.justin.douliao.story;

import android.app.Activity;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.LikeRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.attention.AttentionService;
import me.justin.douliao.databinding.FragmentStoryBinding;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.LikeEntity;
import me.justin.douliao.story.repository.StoryRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the story page's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

    private static AppDatabase db() {
        return AppDatabase.getInstance(MyApp.getInstance());
    }

    private static LikeRequest like(long storyId) {
        LikeRequest request = new LikeRequest();
        request.setUserId("10005");
        request.setStoryId(storyId);
        return request;
    }

    /**
     * The server answers "000024" when the like, favourite or follow is already so (wx_reader
     * already likes and favours 101 and follows 10006 there): the app counts it as done.
     * Any other failure is an error and leaves the local tables alone.
     */
    @Test
    public void alreadyDoneCountsAsDone() throws Exception {
        Ui.launch();
        Ui.signIn("wx_reader");
        StoryRepository stories = new StoryRepository();
        db().LikeDao().delete(101);
        db().favoriteDao().delete(101);

        assertEquals("000024", ApiClient.getService().like(like(101)).blockingFirst().getCode());
        assertTrue(stories.like(like(101)).blockingFirst().isSuccess());
        assertTrue(stories.isLiked(101));
        assertTrue(stories.addFavorite(101).blockingFirst().isSuccess());
        assertTrue(stories.isFavorited(101));
        LikeEntity row = new LikeEntity();
        row.setStoryId(102);
        db().LikeDao().insert(row);
        assertTrue(stories.unlike(like(102)).blockingFirst().isSuccess());
        assertFalse(stories.isLiked(102));

        Boolean[] followed = new Boolean[1];
        new AttentionService(MyApp.getInstance()).toggleAttention(false, "10006").subscribe(f -> followed[0] = f);
        Ui.waitFor(() -> followed[0] != null);
        assertTrue(followed[0]);

        // a story the server does not have
        try {
            stories.like(like(999)).blockingFirst();
            throw new AssertionError("liked a missing story");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ApiException);
        }
        assertFalse(stories.isLiked(999));
        Throwable[] failed = new Throwable[1];
        new AttentionService(MyApp.getInstance()).toggleAttention(false, "10005")
                .subscribe(f -> { }, e -> failed[0] = e);
        Ui.waitFor(() -> failed[0] != null);
        assertEquals("不能关注自己", ((ApiException) failed[0]).desc);
    }

    /**
     * An ending the server marks hidden shows a placeholder until tapped; once revealed it shows
     * at once on the next page of that story. One the server marks shown (501) shows at once.
     */
    @Test
    public void theEndingIsHiddenUntilRevealed() throws Exception {
        Activity home = Ui.launch();
        StoryFragment2 first = StoryUi.openFromFeed(home, 501);
        Ui.waitFor(() -> "花开了，他也回来了。".equals(StoryUi.binding(first).tagText.getText().toString()));
        StoryFragment2 page = StoryUi.openFromFeed(home, 101);
        Story story = StoryUi.story(page);
        FragmentStoryBinding binding = StoryUi.binding(page);
        assertEquals("点击查看结尾", binding.tagText.getText().toString());
        // the continuations list hides the ending of 103 the same way
        Ui.waitFor(() -> Ui.find(page.getView(), "隐藏内容>") != null);

        Parcel parcel = Parcel.obtain();
        story.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Story asSent = Story.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        binding.tagText.performClick();
        Ui.waitFor(() -> !db().endingShowDao().findIsEndingShow(101).isEmpty());
        // the story as the server sent it (ending hidden) opens with the ending shown
        ShowStoryActivity.start(home, asSent, null, "故事详情");
        FragmentActivity again = (FragmentActivity) Ui.next(home);
        StoryFragment2 reopened = StoryUi.shown(again.getSupportFragmentManager(), 101);
        Ui.waitFor(() -> "原来他是十年前离家的哥哥。".equals(StoryUi.binding(reopened).tagText.getText().toString()));
    }

    /**
     * The price dialog takes a whole yuan amount of at most seven digits; anything else sends
     * nothing. Only the author of a story not yet priced gets the button.
     */
    @Test
    public void thePriceInputIsChecked() throws Exception {
        Ui.signIn("wx_admin");
        Activity home = Ui.launch();
        StoryFragment2 page = StoryUi.openFromFeed(home, 501);
        FragmentStoryBinding binding = StoryUi.binding(page);
        assertTrue(binding.titleText.isEnabled());

        binding.titleText.performClick();
        StoryUi.answerDialog(R.id.et_amount, "12345678");
        assertEquals("金额太大了，不支持", ShadowToast.getTextOfLatestToast());
        binding.titleText.performClick();
        StoryUi.answerDialog(R.id.et_amount, "");
        binding.titleText.performClick();
        StoryUi.answerDialog(R.id.et_amount, "0025");
        assertEquals(0, ApiClient.getService().getStoryDynamic(501, 501).blockingFirst().getObject().getStory().getCopyRightAmount());
        assertEquals(0, StoryUi.story(page).rightPrice);
        binding.titleText.performClick();
        StoryUi.answerDialog(R.id.et_amount, "9999999");
        Ui.waitFor(() -> StoryUi.story(page).rightPrice == 999999900L);

        // not the author: no price button, but the button to buy the usage right
        StoryFragment2 other = StoryUi.openFromFeed(home, 101);
        Ui.waitFor(() -> StoryUi.story(other).rightPrice == 500);
        assertEquals(View.GONE, StoryUi.binding(other).titleText.getVisibility());
        assertEquals(View.VISIBLE, StoryUi.binding(other).contentText.getVisibility());
    }

    /** A story list handed to ShowStoryActivity is paged through, opening on the story given. */
    @Test
    public void showStoryActivityPagesTheListItWasGiven() throws Exception {
        Activity home = Ui.launch();
        ArrayList<Story> list = new ArrayList<>();
        for (long id : new long[]{101, 102, 103}) {
            Story story = new Story();
            story.setStoryId(id);
            story.rootId = 101;
            story.userId = "10006";
            list.add(story);
        }
        ShowStoryActivity.start(home, list.get(1), list, "夜雨作者的故事");
        Activity shown = Ui.next(home);
        ViewPager pager = shown.findViewById(R.id.verticalviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(StoryUi.shown(((FragmentActivity) shown).getSupportFragmentManager(), 102));
    }

    /** A story with a paid bounty (order/solitaireDetail) offers its continuations "有奖续写". */
    @Test
    public void aBountyIsShownFromItsOrder() throws Exception {
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "悬疑") != null);
        Ui.find(root, "悬疑").performClick();
        StoryFragment2 page = StoryUi.openFromFeed(home, 401);
        Ui.waitFor(() -> StoryUi.story(page).hasBonus);
        assertEquals("有奖续写", StoryUi.binding(page).headerTitle.getText().toString());
        assertEquals(View.VISIBLE, StoryUi.binding(page).shareButton.getVisibility());
        assertEquals(770000001L, StoryUi.story(page).bonusOrderNo);
    }
}
