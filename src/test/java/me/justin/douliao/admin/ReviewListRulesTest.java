/*
 * Checks two review-list rules against the stub server. One rule is that paging reaches every
 * waiting story exactly once. The other is that an approved story leaves the list and appears in
 * its channel's feed. Both tests open the list through the admin Mine menu and count rows with
 * scrollToEnd. That helper keeps scrolling and pumping the main looper until the item count holds
 * still for a second.
 */
package me.justin.douliao.admin;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.SubmitStory;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.pending.ApproveStoryDialog;
import me.justin.douliao.pending.PendingListActivity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The review list: its pages follow each other without repeats, and an approved story leaves it
 * and shows in its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewListRulesTest {

    @Test
    public void laterPagesFollowTheFirstWithoutRepeats() throws Exception {
        // Twelve stories wait: the seed's two and ten more by the reader.
        Ui.signIn("wx_reader");
        // Each insert blocks until the server answers, so all ten are stored before the admin
        // opens the list.
        for (int i = 1; i <= 10; i++) {
            StoryDraftEntity draft = new StoryDraftEntity();
            draft.title = "待审故事" + i;
            draft.content1 = "内容" + i;
            ApiClient.getService().insertStory(new SubmitStory(draft)).blockingFirst();
        }
        // The stories are submitted as the reader, and only afterwards does the session switch to
        // the admin, who reviews them.
        Ui.signIn("wx_admin");
        Activity screen = AdminUi.tapMenu(MineUi.openMine(), "待签发");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // 12 is the seed's 2 plus the 10 inserted here; a repeated page would push the count past
        // 12, and a skipped page would leave it short.
        assertEquals(12, scrollToEnd(list));
    }

    @Test
    public void approvedStoryLeavesTheListAndShowsInItsChannel() throws Exception {
        Ui.signIn("wx_admin");
        Activity home = MineUi.openMine();
        Activity screen = AdminUi.tapMenu(home, "待签发");
        View root = screen.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "雨停之后") != null);

        // Approve 105 in its own channel, 悬疑.
        Ui.find(root, "审核通过").performClick();
        FragmentManager fragments = ((PendingListActivity) screen).getSupportFragmentManager();
        // Waits until the approve dialog is attached and its labels already carry one preselected
        // channel, the story's own. The positive button then approves into that channel alone.
        Ui.waitFor(() -> fragments.findFragmentByTag("NoticeDialogFragment") != null
                && ((LabelsView) ((ApproveStoryDialog) fragments.findFragmentByTag("NoticeDialogFragment"))
                .getDialog().findViewById(R.id.labels)).getSelectLabelDatas().size() == 1);
        ((AlertDialog) ((ApproveStoryDialog) fragments.findFragmentByTag("NoticeDialogFragment")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's status text is the sign that the server accepted the approval.
        Ui.waitFor(() -> Ui.find(root, "已经审核通过") != null);

        // Open the review list again: only 301 waits.
        Activity again = AdminUi.tapMenu(home, "待签发");
        RecyclerView list = again.findViewById(R.id.recycler_view);
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // With 105 gone, only one story stays waiting. This holds because the count no longer
        // changes after a full second of scrolling.
        assertEquals(1, scrollToEnd(list));
        assertNull(Ui.find(list, "雨停之后"));

        // The home feed's 悬疑 tab opens on it.
        Activity feed = Ui.launch();
        View feedRoot = feed.getWindow().getDecorView();
        // The title must be a pager tab, not another view with the same text, before tapping it
        // switches the feed.
        Ui.waitFor(() -> Ui.find(feedRoot, "悬疑") instanceof SimplePagerTitleView);
        Ui.find(feedRoot, "悬疑").performClick();
        Ui.waitFor(() -> Ui.find(feedRoot, "雨停之后") != null);
    }

    /** Scrolls to the list's end until no more pages come (a second of quiet); the item count. */
    static int scrollToEnd(RecyclerView list) throws Exception {
        // Starting at -1 makes the first pass always record the real count and restart the quiet
        // timer.
        int count = -1;
        long quietSince = System.currentTimeMillis();
        // Example: a list shows 10, a later page brings it to 12, and the timer restarts at each
        // change. One second after the count reaches 12, the loop ends and 12 is returned.
        while (System.currentTimeMillis() - quietSince < 1000) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Running queued main-thread work lets the scroll bind its rows and trigger any load
            // of the next page.
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter().getItemCount() != count) {
                count = list.getAdapter().getItemCount();
                quietSince = System.currentTimeMillis();
            }
            // The pause gives background requests time to deliver a page before the next check.
            Thread.sleep(20);
        }
        return count;
    }
}
