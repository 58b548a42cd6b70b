/*
 * Drives the story page as a signed-in or anonymous user would: each test reaches story 101 or 501
 * through StoryUi.openFromFeed, which returns only after the page's own load has finished, then
 * clicks bound views and polls with Ui.waitFor. Results are checked in three places that must
 * agree: the Story bound to the page, the local database tables and the server's answers read back
 * through ApiClient. The bound view names do not match their jobs, so go by the clicks: moreButton
 * likes, backButton favourites, playButton shares, authorText adds a video link, likeButton opens
 * it and titleText sets the price. Toggle tests click twice and check that both sides are undone.
 */
package me.justin.douliao.story;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.FavoriteListRequest;
import me.justin.douliao.api.bean.LikeListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryDynamicResp;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.databinding.FragmentStoryBinding;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.mine.attention.AttentionUserLocalDataSource;
import me.justin.douliao.report.Reporter;
import me.justin.douliao.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The story page as the home feed opens it (story 101 "雨夜来客" by 10006, second in 推荐; 501 by the
 * admin 10001 first): read (J4), like and favourite (J5), follow the author (J6), share (J7), the
 * video link (J9) and the usage-right price (J24).
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {

    /**
     * The single app database instance, read directly to see what a tap wrote locally.
     */
    private static AppDatabase db() {
        return AppDatabase.getInstance(MyApp.getInstance());
    }

    /**
     * Reads the story back from the server, passing the id as both arguments, so a check sees what
     * was stored remotely and not what the page holds; blockingFirst makes the call synchronous.
     */
    private static StoryDynamicResp.ObjectBean.StoryBean onServer(long id) {
        return ApiClient.getService().getStoryDynamic(id, id).blockingFirst().getObject().getStory();
    }

    @Test
    public void readsAStoryAndRevealsItsEnding() throws Exception {
        StoryFragment2 page = StoryUi.openFromFeed(Ui.launch(), 101);
        View view = page.getView();
        // counts and price from story/storyContentDyanmic, the two continuations from its outline
        Ui.waitFor(() -> Ui.find(view, "我没有开门") != null && Ui.find(view, "查看故事大纲") != null);
        // Collects every text on the page, so the checks below test presence only, not order or
        // position.
        List<String> texts = Ui.texts(view);
        assertTrue(texts.contains("1-1 雨夜来客"));
        assertTrue(texts.contains("120人阅读"));
        // The bare "2" is the like count, which the like test reads from statusText.
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains("支付5元，购买使用权"));
        assertTrue(texts.contains("续写"));
        RecyclerView continuations = StoryUi.binding(page).commentList;
        assertEquals(2, continuations.getAdapter().getItemCount());
        assertNotNull(Ui.find(view, "陌生人进门后一言不发"));
        // Opening the page records a read for 101 with the Reporter, keyed by a Long id.
        assertNotNull(Reporter.getInstance().getCounts().get(101L));

        // the ending stays hidden until tapped, then shows and is remembered locally
        FragmentStoryBinding binding = StoryUi.binding(page);
        assertEquals("点击查看结尾", binding.tagText.getText().toString());
        binding.tagText.performClick();
        assertEquals("原来他是十年前离家的哥哥。", binding.tagText.getText().toString());
        // The reveal is stored asynchronously, so the test waits for a row rather than asserting
        // straight after the click.
        Ui.waitFor(() -> !db().endingShowDao().findIsEndingShow(101).isEmpty());
        assertFalse(StoryUi.story(page).isFavorite());

        // a continuation opens the reading mode on its level
        Ui.tap(Ui.find(view, "我没有开门"));
        // The tap starts an activity instead of showing it; the shadow hands back the Intent,
        // whose story extra is the tapped continuation 103, not 101.
        Intent reader = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ShowStoryActivity2.class.getName(), reader.getComponent().getClassName());
        assertEquals(103, ((Story) reader.getParcelableExtra("story")).getStoryId());
    }

    @Test
    public void likesAndFavouritesAStory() throws Exception {
        Ui.signIn("wx_stats");
        StoryFragment2 page = StoryUi.openFromFeed(Ui.launch(), 101);
        FragmentStoryBinding binding = StoryUi.binding(page);
        assertEquals("2", binding.statusText.getText().toString());
        // A page size of 100 lets 101 be found in one page of the user's likes.
        LikeListRequest likes = new LikeListRequest();
        likes.setUserId("10003");
        likes.setPageSize(100);
        FavoriteListRequest favourites = new FavoriteListRequest();
        favourites.setUserId("10003");
        favourites.setPageSize(100);

        // Waiting on both the flag and the count (2 to 3) keeps the next checks from running
        // before the request has ended.
        binding.moreButton.performClick();
        Ui.waitFor(() -> StoryUi.story(page).isLike() && "3".equals(binding.statusText.getText().toString()));
        // After the first click there is one local row for 101 and the id is in the server's list;
        // after the second there is neither.
        assertEquals(1, db().LikeDao().query(101).size());
        assertTrue(ApiClient.getService().getLikeList(likes).blockingFirst().getObject().contains(101L));
        binding.moreButton.performClick();
        Ui.waitFor(() -> !StoryUi.story(page).isLike());
        assertTrue(db().LikeDao().query(101).isEmpty());
        assertFalse(ApiClient.getService().getLikeList(likes).blockingFirst().getObject().contains(101L));

        binding.backButton.performClick();
        Ui.waitFor(() -> StoryUi.story(page).isFavorite());
        assertEquals(1, db().favoriteDao().query(101).size());
        // Favourites are checked the same way as likes, through the favourite table and the
        // server's favourite ids.
        assertTrue(ApiClient.getService().getFavoriteIds(favourites).blockingFirst().getObject().contains(101L));
        binding.backButton.performClick();
        Ui.waitFor(() -> !StoryUi.story(page).isFavorite());
        assertTrue(db().favoriteDao().query(101).isEmpty());
        assertFalse(ApiClient.getService().getFavoriteIds(favourites).blockingFirst().getObject().contains(101L));
        // the favourite icon does not reveal the ending
        assertFalse(StoryUi.story(page).isEndingShow());
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        Ui.signIn("wx_stats");
        StoryFragment2 page = StoryUi.openFromFeed(Ui.launch(), 101);
        FragmentStoryBinding binding = StoryUi.binding(page);
        AttentionUserLocalDataSource followed = new AttentionUserLocalDataSource();
        // Captured first so the count checks are relative: one more after following, back to this
        // value after unfollowing.
        int follows = UserSession.getCurrentUser().followCount;

        binding.headerBinding.followButton.performClick();
        Ui.waitFor(() -> StoryUi.story(page).getAuthor().isFollow);
        assertTrue(followed.hasUser("10006"));
        assertEquals(follows + 1, UserSession.getCurrentUser().followCount);
        // get(0) expects the followed list to have been empty before, which the unfollow check
        // relies on when it asks for an empty list again.
        assertEquals("10006", ApiClient.getService().getAttentionUsers(new UserId("10003")).blockingFirst()
                .getObject().get(0).getUserId());

        binding.headerBinding.followButton.performClick();
        Ui.waitFor(() -> !StoryUi.story(page).getAuthor().isFollow);
        assertFalse(followed.hasUser("10006"));
        assertEquals(follows, UserSession.getCurrentUser().followCount);
        assertTrue(ApiClient.getService().getAttentionUsers(new UserId("10003")).blockingFirst().getObject().isEmpty());
    }

    /** The same from a bounty's submission page (ShowChildStoryActivity, one StoryFragment a submission). */
    @Test
    public void followsTheAuthorOfASubmission() throws Exception {
        Ui.signIn("wx_stats");
        Activity home = Ui.launch();
        // The bounty and its submission are built by hand; the submission points at 401 as parent
        // and root, belongs to 10004 and gets an empty Author so the page has one to update.
        Story bounty = new Story();
        bounty.setStoryId(401);
        Story submission = new Story();
        submission.setStoryId(402);
        submission.parentId = 401;
        submission.rootId = 401;
        submission.userId = "10004";
        submission.setAuthor(new Author());
        ArrayList<Story> submissions = new ArrayList<>();
        submissions.add(submission);
        ShowChildStoryActivity.start(home, 1, bounty, submissions, 0, 1);
        View review = Ui.next(home).getWindow().getDecorView();

        // Here the follow control is found by its label, and success is the label changing to
        // "已关注".
        Ui.tap(Ui.find(review, "关注"));
        Ui.waitFor(() -> Ui.find(review, "已关注") != null);
        assertTrue(new AttentionUserLocalDataSource().hasUser("10004"));
        assertEquals("10004", ApiClient.getService().getAttentionUsers(new UserId("10003")).blockingFirst()
                .getObject().get(0).getUserId());
    }

    @Test
    public void sharesAStory() throws Exception {
        Ui.signIn("wx_stats");
        StoryFragment2 page = StoryUi.openFromFeed(Ui.launch(), 101);
        // Clears earlier recorded shares so exactly one is counted after the tap.
        ShareAction.clearShares();

        StoryUi.binding(page).playButton.performClick();
        List<ShareAction.Share> shares = ShareAction.getShares();
        assertEquals(1, shares.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shares.get(0).platform);
        // The shared link comes from ApiClient.getShareUrl for the story id and the title from the
        // story itself.
        assertEquals(ApiClient.getShareUrl(101), shares.get(0).web.getUrl());
        assertEquals("雨夜来客", shares.get(0).web.getTitle());
    }

    @Test
    public void addsAndOpensAVideoLink() throws Exception {
        // The admin is the author of 501, which is what gives the page its video-link and price
        // controls.
        Ui.signIn("wx_admin");
        Activity home = Ui.launch();
        StoryFragment2 page = StoryUi.openFromFeed(home, 501);
        FragmentStoryBinding binding = StoryUi.binding(page);
        String url = "https://www.example.com/video/501";

        binding.authorText.performClick();
        StoryUi.answerDialog(R.id.et_video_url, url);
        // The link counts as added only once the server has it and the add control is hidden.
        Ui.waitFor(() -> url.equals(onServer(501).getVideoUrl()) && binding.authorText.getVisibility() == View.GONE);
        assertNotNull(Ui.find(page.getView(), "观看视频"));

        binding.likeButton.performClick();
        // Opening the video is an ACTION_VIEW Intent whose data is the saved URL.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }

    @Test
    public void setsTheUsageRightPrice() throws Exception {
        Ui.signIn("wx_admin");
        StoryFragment2 page = StoryUi.openFromFeed(Ui.launch(), 501);
        FragmentStoryBinding binding = StoryUi.binding(page);
        // This note marks a story with no price yet.
        assertNotNull(Ui.find(page.getView(), "如果不定价"));

        binding.titleText.performClick();
        // 25 entered in yuan is stored as 2500, that is 25 × 100.
        StoryUi.answerDialog(R.id.et_amount, "25");
        // kept in fen; once priced the free-use note goes and the button no longer takes a price
        Ui.waitFor(() -> StoryUi.story(page).rightPrice == 2500 && Ui.find(page.getView(), "如果不定价") == null);
        assertEquals(2500, onServer(501).getCopyRightAmount());
        // Once priced, the price control stays visible but no longer takes clicks.
        assertFalse(binding.titleText.isEnabled());
    }
}
