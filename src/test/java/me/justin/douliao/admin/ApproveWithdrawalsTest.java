/*
 * The cashier signs in, opens withdrawal approval from the Mine menu and sees the one waiting
 * request. Leaving and returning reloads the list without duplicating the request. Approving
 * through the dialog shows the success toast, disables the button, and leaves the server with no
 * waiting withdrawals.
 */
package me.justin.douliao.admin;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.WithdrawListRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J29: the cashier approves the waiting withdrawal from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveWithdrawalsTest {

    @Test
    public void cashierApprovesTheWaitingWithdrawal() throws Exception {
        Ui.signIn("wx_cashier");
        // startMenu returns the controller so that the screen's lifecycle can be driven below.
        ActivityController<? extends Activity> controller = AdminUi.startMenu(MineUi.openMine(), "提现审批");
        Activity screen = controller.get();
        assertEquals(WithDrawApproveListActivity.class, screen.getClass());
        View root = screen.getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "20.00") != null);
        assertTrue(Ui.texts(root).containsAll(Arrays.asList("星火组长", "10004", "20.00")));
        // Coming back to the screen loads the list again: still the one request.
        controller.pause().stop().restart().start().resume();
        // Waits for both one row and the refresh finishing, so the count is not read from a load
        // still in progress.
        Ui.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1
                && !((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh)).isRefreshing());

        View approve = Ui.find(root, "批准");
        approve.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "确认成功!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(Ui.find(root, "批准").isEnabled());
        // Asks the stub server directly, through the app's API service, and expects no waiting
        // withdrawals to remain.
        assertEquals(0, ApiClient.getService().getWithdrawList(new WithdrawListRequest(0)).blockingFirst().getObject().size());
    }
}
