/*
 * Walks an admin through the pending list. The admin approves story 105 into two channels with the
 * neutral dialog button and rejects the other waiting story. The results are then checked on the
 * server. row finds a list row by title, scrolling each position into view first, because
 * RecyclerView only binds rows it shows. pending asks the server for the list that is still
 * waiting.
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

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.PendingListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.Story2;
import me.justin.douliao.pending.ApproveStoryDialog;
import me.justin.douliao.pending.PendingListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28: an admin reviews the pending stories from the Mine tab: approves one with channels and the
 * bounty flag, rejects the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewStoriesTest {

    @Test
    public void adminApprovesWithChannelsAndBountyAndRejects() throws Exception {
        Ui.signIn("wx_admin");
        Activity screen = AdminUi.tapMenu(MineUi.openMine(), "待签发");
        assertTrue(screen instanceof PendingListActivity);
        View root = screen.getWindow().getDecorView();
        // Both rows must be bound before either button is tapped, since the approval and the
        // rejection each act on their own row.
        Ui.waitFor(() -> row(root, "雨停之后") != null && row(root, "校园怪谈") != null);

        // Approve 105 (in 悬疑) into 悬疑 and 校园, with the bounty flag.
        row(root, "雨停之后").findViewById(R.id.btn_pass).performClick();
        FragmentManager fragments = ((PendingListActivity) screen).getSupportFragmentManager();
        // Waits until the dialog's labels have children, meaning the channel choices have loaded
        // and the preselection can be checked.
        Ui.waitFor(() -> fragments.findFragmentByTag("NoticeDialogFragment") != null
                && ((LabelsView) ((ApproveStoryDialog) fragments.findFragmentByTag("NoticeDialogFragment"))
                .getDialog().findViewById(R.id.labels)).getChildCount() > 0);
        ApproveStoryDialog dialog = (ApproveStoryDialog) fragments.findFragmentByTag("NoticeDialogFragment");
        LabelsView labels = dialog.getDialog().findViewById(R.id.labels);
        // Only the story's own channel starts selected. Tapping 校园 adds a second, so the approval
        // goes into two channels.
        assertEquals(1, labels.getSelectLabelDatas().size());
        Ui.find(labels, "校园").performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Ui.waitFor(() -> Ui.find(row(root, "雨停之后"), "已经审核通过") != null);

        row(root, "校园怪谈").findViewById(R.id.btn_rejected).performClick();
        // Each row changes its own status text, so the two actions are confirmed separately.
        Ui.waitFor(() -> Ui.find(row(root, "校园怪谈"), "已经拒绝") != null);

        // Nothing waits any more; 105 shows in 校园 with the bounty flag.
        assertTrue(pending().isEmpty());
        Story approved = null;
        // Reads the first 20 stories of channel 1005 and keeps the one with id 105.
        for (Story story : ApiClient.getService().listStoryChannels2("1005", 0, 20).blockingFirst().getStoryList()) {
            if (story.getStoryId() == 105) {
                approved = story;
            }
        }
        // The neutral button was the one pressed, and the server reports solitaire status 1 for
        // the approved story.
        assertEquals(1, approved.getSolitaireStatus());
        assertTrue(approved.channels.contains("1002") && approved.channels.contains("1005"));
    }

    /** The list row that shows this title, scrolled into view; null when the list has none. */
    static View row(View root, String title) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to position i and idling makes RecyclerView bind that row, so its text can
            // be found.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View view = Ui.find(list, title);
            if (view != null) {
                // Climbs from the matched text view to the list's direct child, which is the whole
                // row holding both buttons.
                while (view.getParent() != list) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // Reached when no position's row shows the title.
        return null;
    }

    /** The review list as the server has it now. */
    static List<Long> pending() {
        PendingListRequest request = new PendingListRequest();
        // Status "0" with page 0 and size 100 fetches one page, so at most 100 waiting ids are
        // returned.
        request.setStatus("0");
        request.setNowPage(0);
        request.setPageSize(100);
        List<Long> ids = new ArrayList<>();
        for (Story2 story : ApiClient.getService().getCheckList(request).blockingFirst().getObject()) {
            ids.add(story.getId());
        }
        return ids;
    }
}
