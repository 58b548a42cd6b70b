/*
 * Drives the story page of 101 as wx_leader through a tip, a usage-right purchase and a bounty.
 * Each payment ends at WXPayEntryActivity, which MoneyUi.answerPay must start after every pay
 * click. Until then Robolectric only records it. The first test keeps WXPayStub's default answer
 * and checks that each order is made but nothing is recorded on the page, in AppDatabase or on the
 * server. The second test sets the stub's next answer before each payment to check what paid and
 * failed answers change. It then swaps BonusActivity's pay manager by reflection to check the
 * amount in fen the bounty screen asks for.
 */
package me.justin.douliao.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXPayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.StoryIdRequest2;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.story.StoryFragment2;
import me.justin.douliao.story.StoryUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: on the story page of 101 (雨夜来客 by 10006, usage right 5元, second in 推荐) wx_leader tips,
 * buys the usage right and puts up a bounty. Each makes its order (order/insert, order/preOrder)
 * and calls WeChat pay, whose stand-in answers unpaid through WXPayEntryActivity: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Opens the app's own database through MyApp, so these checks see what the app wrote.
     */
    static AppDatabase db() {
        return AppDatabase.getInstance(MyApp.getInstance());
    }

    @Test
    public void tipBuyAndBountyAreOrderedButNotPaid() throws Exception {
        Ui.signIn("wx_leader");
        Activity home = Ui.launch();
        // Taps 下一个 on the feed until the visible page is story 101.
        StoryFragment2 page = MoneyUi.nextUntil(home, 101);
        View view = page.getView();
        // The buttons below are found by their text, so the story must have loaded first.
        StoryUi.waitForLoad(page);

        // a 5元 tip
        Ui.find(view, "打赏").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_5).performClick();
        MoneyUi.answerPay(home);
        // A prepayId shows that the order was pre-ordered on the server before pay was requested.
        assertNotNull(WXPayStub.getLastPayReq().prepayId);
        // The amount picker is gone once the pay request has been sent.
        assertFalse(picker.isShowing());
        // Pressing OK clears the result dialog before the next payment is started.
        assertEquals("支付已取消，未支付", MoneyUi.confirmDialog());

        // the usage right
        Ui.find(view, "支付5元，购买使用权").performClick();
        MoneyUi.answerPay(home);
        assertEquals("支付已取消，未支付", MoneyUi.confirmDialog());

        // a bounty: 3 continuations at 2.50元
        Ui.find(view, "发布悬赏").performClick();
        BonusActivity bonus = MoneyUi.next(home, BonusActivity.class);
        ((EditText) bonus.findViewById(R.id.et_number)).setText("3");
        ((EditText) bonus.findViewById(R.id.et_amount)).setText("2.5");
        // 3 × 2.50 = 7.50, shown as the total before paying.
        assertEquals("合计：7.50元", ((TextView) bonus.findViewById(R.id.tv_total)).getText().toString());
        bonus.findViewById(R.id.btn_pay).performClick();
        MoneyUi.answerPay(bonus);
        assertEquals("支付已取消，未支付", MoneyUi.confirmDialog());
        // An unpaid bounty leaves the screen open and its result stays RESULT_CANCELED.
        assertFalse(bonus.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bonus).getResultCode());

        // nothing is paid: not on the page, not in the database, not on the server
        assertTrue(Ui.texts(view).contains("打赏"));
        assertTrue(Ui.texts(view).contains("支付5元，购买使用权"));
        assertTrue(db().rewardDao().query(101).isEmpty());
        assertTrue(db().copyRightDao().query(101).isEmpty());
        // getCopyRightList answers the story ids bought by user 10004; 101 must not be among them.
        assertFalse(ApiClient.getService().getCopyRightList(new UserId("10004")).blockingFirst().getObject().contains(101L));
        StoryIdRequest2 story = new StoryIdRequest2();
        story.storyId = 101;
        // No solitaire detail for 101 means no bounty exists for it on the server.
        assertNull(ApiClient.getService().getSolitaireDetail(story).blockingFirst().object);
    }

    /** Records what BonusActivity asks to pay, without ordering. */
    static class RecordingPayManager extends WxPayManager {
        /**
         * These hold the arguments of the last payAverage call; a count of 0 means it was never
         * called.
         */
        long storyId;
        long cent;
        int count;

        RecordingPayManager(Activity activity) {
            super(activity);
        }

        @Override
        public void payAverage(long storyId, long cent, int count) {
            this.storyId = storyId;
            this.cent = cent;
            this.count = count;
        }
    }

    /**
     * A paid answer (only a test may make the stand-in give one) counts a tip once and records the
     * usage right; a failed one records nothing; the bounty screen asks for the total in fen.
     */
    @Test
    public void paidAndFailedAnswersAndBountyAmounts() throws Exception {
        Ui.signIn("wx_leader");
        Activity home = Ui.launch();
        StoryFragment2 page = MoneyUi.nextUntil(home, 101);
        View view = page.getView();
        StoryUi.waitForLoad(page);

        // 0 makes the coming pay answer paid; -1 below makes one fail. Each answer is set just
        // before the payment it is meant for.
        WXPayStub.answerNextPayWith(0);
        Ui.find(view, "打赏").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        MoneyUi.answerPay(home);
        assertEquals("支付成功", MoneyUi.confirmDialog());
        // rewardTimes is read from the page's own story field by reflection; it rose from 0 to 1
        // with the one paid tip.
        assertEquals(1, MoneyUi.story(page).rewardTimes);
        assertNotNull(MoneyUi.exactly(view, "再次打赏"));
        // The local record appears asynchronously, so it is awaited rather than asserted.
        Ui.waitFor(() -> !db().rewardDao().query(101).isEmpty());

        WXPayStub.answerNextPayWith(-1);
        Ui.find(view, "支付5元，购买使用权").performClick();
        MoneyUi.answerPay(home);
        assertEquals("支付失败", MoneyUi.confirmDialog());
        // After the failed answer the flag stays false, and the same button is tapped again with a
        // paid answer.
        assertFalse(MoneyUi.story(page).isCopyRightPaid);
        WXPayStub.answerNextPayWith(0);
        Ui.find(view, "支付5元，购买使用权").performClick();
        MoneyUi.answerPay(home);
        assertEquals("支付成功", MoneyUi.confirmDialog());
        assertNotNull(Ui.find(view, "版权已经购买5元"));
        Ui.waitFor(() -> !db().copyRightDao().query(101).isEmpty());

        Ui.find(view, "发布悬赏").performClick();
        BonusActivity bonus = MoneyUi.next(home, BonusActivity.class);
        RecordingPayManager payManager = new RecordingPayManager(bonus);
        // The field is replaced after setup, so the pay clicks below reach the recorder and not
        // the real pay manager.
        Field field = BonusActivity.class.getDeclaredField("payManager");
        field.setAccessible(true);
        field.set(bonus, payManager);
        EditText count = bonus.findViewById(R.id.et_number);
        EditText each = bonus.findViewById(R.id.et_amount);
        // Only the amount is filled in and the count is empty, so paying is refused with a toast
        // and payAverage is not called.
        each.setText("0.29");
        bonus.findViewById(R.id.btn_pay).performClick();
        assertEquals("请填写数量和金额!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, payManager.count);
        count.setText("3");
        // 3 × 0.29 = 0.87元.
        assertEquals("合计：0.87元", ((TextView) bonus.findViewById(R.id.tv_total)).getText().toString());
        bonus.findViewById(R.id.btn_pay).performClick();
        assertEquals(101, payManager.storyId);
        // 87 is the total in fen (3 × 29), not the 29 of one share.
        assertEquals(87, payManager.cent);
        assertEquals(3, payManager.count);
    }
}
