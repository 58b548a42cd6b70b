package me.justin.douliao.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.admin.AdminActivity;
import me.justin.douliao.admin.WithDrawApproveListActivity;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.AttentionRequest;
import me.justin.douliao.pending.PendingListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: the Mine tab's header from user/userInfo and its menu by role (on a screen tall enough for
 * the whole menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MineTabTest {

    private static final List<String> COMMON_MENU = Arrays.asList("我要创作", "我的草稿", "我的作品", "我的收藏",
            "我的购买", "联系我们", "关于");

    @Test
    public void headerComesFromTheServerAndTheMenuFromTheRoles() throws Exception {
        Ui.signIn("wx_writer");
        // Since the sign-in, the admin has followed the writer: the server knows 3 fans, the session 2.
        AttentionRequest follow = new AttentionRequest();
        follow.setUserId("10001");
        follow.setAttentionId("10006");
        ApiClient.getService().attend(follow).blockingFirst();

        View mine = openMineTab(Ui.launch());
        Ui.waitFor(() -> "3".equals(countAbove(mine, "粉丝")));
        assertEquals("夜雨作者", Ui.find(mine, "夜雨作者").getText().toString());
        assertEquals("写悬疑的", Ui.find(mine, "写悬疑的").getText().toString());
        assertEquals("0", countAbove(mine, "关注"));
        assertEquals("120.00", countAbove(mine, "收入(元)"));
        // A writer has no role: the menu holds the common rows only.
        Ui.waitFor(() -> Ui.find(mine, "关于") != null);
        assertEquals(COMMON_MENU, menu(mine));
    }

    /** Each role adds its row at the top of the menu, and the row opens that role's screen. */
    @Test
    public void roleRowsOpenTheirScreens() throws Exception {
        String[][] roles = {{"wx_admin", "待签发", PendingListActivity.class.getName()},
                {"wx_cashier", "提现审批", WithDrawApproveListActivity.class.getName()},
                {"wx_stats", "管理员", AdminActivity.class.getName()}};
        for (String[] role : roles) {
            Ui.signIn(role[0]);
            Activity home = Ui.launch();
            View mine = openMineTab(home);
            Ui.waitFor(() -> Ui.find(mine, "关于") != null);
            List<String> menu = menu(mine);
            assertEquals(role[1], menu.get(0));
            assertEquals(COMMON_MENU, menu.subList(1, menu.size()));
            ((View) Ui.find(mine.findViewById(R.id.recycler_view), role[1]).getParent().getParent()).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(role[2], started.getComponent().getClassName());
        }
    }

    static View openMineTab(Activity home) throws Exception {
        home.findViewById(R.id.tab_mine).performClick();
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** The number shown above a label of the header's count row. */
    private static String countAbove(View mine, String label) {
        List<String> texts = Ui.texts(mine);
        return texts.get(texts.indexOf(label) - 1);
    }

    /** The menu rows' titles, in order. */
    private static List<String> menu(View mine) {
        List<String> texts = Ui.texts(mine);
        return texts.subList(texts.indexOf("收入(元)") + 1, texts.size());
    }
}
