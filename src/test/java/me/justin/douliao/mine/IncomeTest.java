/*
 * Covers the income screen and withdrawals. The income screen is reached from the Mine tab or
 * built directly, and its withdraw button starts WithDrawActivity. Each activity is built on its
 * own, so a withdrawal's result is handed back to the income screen by hand with receiveResult,
 * after which it shows the new balance. The first test follows a withdrawal through to the
 * approvers' list, read through their view model. The second walks the amount checks made by both
 * screens, for users with 30.00 and with nothing.
 */
package me.justin.douliao.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.admin.WithDrawApproveListViewModel;
import me.justin.douliao.api.bean.WithDrawApproveItem;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.mine.income.MyIncomeActivity;
import me.justin.douliao.mine.income.WithDrawActivity;
import me.justin.douliao.pay.MoneyUi;
import me.justin.douliao.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22: the income screen (records and balance) from the Mine tab, and a withdrawal that the
 * approvers' list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Test
    public void incomeRecordsBalanceAndWithdrawal() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        home.findViewById(R.id.tab_mine).performClick();
        Ui.waitFor(() -> Ui.find(root, "收入(元)") != null);
        ((View) Ui.find(root, "收入(元)").getParent()).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyIncomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity income = Robolectric.buildActivity(MyIncomeActivity.class, intent).setup().get();
        View screen = income.getWindow().getDecorView();
        // Waits for the 120.00 balance and both kinds of record for the same story before
        // withdrawing.
        Ui.waitFor(() -> Ui.find(screen, "120.00") != null && Ui.find(screen, "版权收入：雨夜来客") != null
                && Ui.find(screen, "打赏收入：雨夜来客") != null);

        MoneyUi.exactly(screen, "提现").performClick();
        intent = shadowOf(income).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), intent.getComponent().getClassName());
        Activity withdraw = Robolectric.buildActivity(WithDrawActivity.class, intent).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("50");
        withdraw.findViewById(R.id.tv_follow).performClick();
        Ui.waitFor(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());

        // Passes back the intent that started the withdraw screen, with RESULT_OK, so the income
        // screen refreshes.
        shadowOf(income).receiveResult(intent, Activity.RESULT_OK, null);
        Ui.waitFor(() -> Ui.find(screen, "70.00") != null);
        // The stored amount is in hundredths: 120.00 less 50 leaves 70.00, which is 7000.
        assertEquals(7000, UserSession.getCurrentUser().totalIncomeAmount);

        // The approvers see the new request waiting.
        Ui.signIn("wx_cashier");
        // The list is read through the approvers' view model directly, after signing in as
        // wx_cashier.
        List<WithDrawApproveItem> waiting = new WithDrawApproveListViewModel(MyApp.getInstance())
                .loadWithdrawList(0).blockingFirst();
        WithDrawApproveItem mine = null;
        for (WithDrawApproveItem item : waiting) {
            // 10006 is wx_writer's user id, the same id the other tests use for this user's
            // stories.
            if ("10006".equals(item.getUserId())) {
                mine = item;
            }
        }
        assertNotNull(mine);
        assertEquals("50.00", mine.getAmountStr());
    }

    /** The checks the income and withdraw screens make on the amount before an order is sent. */
    @Test
    public void withdrawalAmountChecks() throws Exception {
        // wx_leader has 30.00 to withdraw
        Ui.signIn("wx_leader");
        // Built without an intent, the income screen loads the signed-in user's balance.
        Activity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        View screen = income.getWindow().getDecorView();
        Ui.waitFor(() -> MoneyUi.exactly(screen, "30.00") != null);
        MoneyUi.exactly(screen, "提现").performClick();
        WithDrawActivity withdraw = MoneyUi.next(income, WithDrawActivity.class);
        EditText amount = withdraw.findViewById(R.id.et_amount);
        withdraw.findViewById(R.id.tv_follow).performClick();
        assertEquals("金额不能为空！", ShadowToast.getTextOfLatestToast());
        amount.setText("31");
        withdraw.findViewById(R.id.tv_follow).performClick();
        // 31 is above the 30.00 available, so the screen refuses it and stays open.
        assertEquals("金额最大不能超过 30.00", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        amount.setText("25");
        withdraw.findViewById(R.id.tv_follow).performClick();
        Ui.waitFor(withdraw::isFinishing);

        // 5.00 left: under the 10元 the income screen asks for
        shadowOf(income).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), null);
        Ui.waitFor(() -> MoneyUi.exactly(screen, "5.00") != null);
        MoneyUi.exactly(screen, "提现").performClick();
        assertEquals("可用提现金额必须大于10元", ShadowToast.getTextOfLatestToast());
        // No activity is queued, so the 10元 check stops the withdraw screen from opening.
        assertNull(shadowOf(income).getNextStartedActivity());

        // wx_reader has nothing
        Ui.signIn("wx_reader");
        Activity readerIncome = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Waits for the session to hold zero as well as the screen, so the check below runs for
        // the new user.
        Ui.waitFor(() -> UserSession.getCurrentUser().totalIncomeAmount == 0
                && MoneyUi.exactly(readerIncome.getWindow().getDecorView(), "0.00") != null);
        MoneyUi.exactly(readerIncome.getWindow().getDecorView(), "提现").performClick();
        assertEquals("目前没有可用提现金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(readerIncome).getNextStartedActivity());
    }
}
