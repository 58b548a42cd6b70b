/*
 * Signs in as the statistics user, opens the admin screen from the Mine menu, sets the start date
 * ten days back, runs the query and checks the per-channel counts in the result list. The date
 * must show as chosen before the query is tapped, or the query would run with the previous range.
 * The counts are read as the text that follows each channel name in the list.
 */
package me.justin.douliao.admin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;

import static org.junit.Assert.assertEquals;

/**
 * J30: the statistics user counts the approved stories per channel over a date range.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelStatisticsTest {

    @Test
    public void statisticsUserCountsStoriesPerChannelOverADateRange() throws Exception {
        Ui.signIn("wx_stats");
        Activity screen = AdminUi.tapMenu(MineUi.openMine(), "管理员");
        assertEquals(AdminActivity.class, screen.getClass());
        View root = screen.getWindow().getDecorView();
        // The admin screen fills its content asynchronously, so the date button may not exist yet
        // when the activity comes up.
        Ui.waitFor(() -> root.findViewById(R.id.btn_start_date) != null);

        // From ten days back to today.
        root.findViewById(R.id.btn_start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -10);
        // Calendar.MONTH is zero-based, which is the form updateDate expects, so the value passes
        // through unchanged.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker re-renders the start as a time ending in 00:00:01; waiting for
        // that text means the new start has taken effect.
        Ui.waitFor(() -> Ui.find(root, "00:00:01") != null);
        root.findViewById(R.id.query).performClick();

        View list = root.findViewById(R.id.recycler_view);
        Ui.waitFor(() -> Ui.find(list, "悬疑") != null);
        // Each row yields its channel name followed by its count, so a count sits at the index
        // just after its name.
        List<String> rows = Ui.texts(list);
        // Approved stories only: 悬疑 holds 101-104 and 401-403 (105 still waits).
        assertEquals("7", rows.get(rows.indexOf("悬疑") + 1));
        assertEquals("2", rows.get(rows.indexOf("推荐") + 1));
        // Six channels have approved stories in the range.
        assertEquals(6, ((RecyclerView) list).getAdapter().getItemCount());
    }
}
