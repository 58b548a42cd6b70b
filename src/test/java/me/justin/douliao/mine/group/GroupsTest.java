package me.justin.douliao.mine.group;

import android.app.Activity;
import android.view.View;

import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ChannelList;
import me.justin.douliao.api.bean.ChooseClasssReq;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.user.UserSession;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J26: groups from the Mine tab's title: create one as leader, rename and share it; join one by
 * its code as a member and switch to another from the group info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void leaderCreatesRenamesAndSharesAGroup() throws Exception {
        Ui.signIn("wx_writer");
        Activity home = MineUi.openMine();
        Activity choose = openGroups(home);
        choose.findViewById(R.id.btn_group_leader).performClick();
        MineUi.answer("夜雨书会");
        Ui.waitFor(choose::isFinishing);

        Activity info = Robolectric.buildActivity(GroupInfoActivity.class,
                MineUi.started(choose, GroupInfoActivity.class)).setup().get();
        String code = MineUi.text(info, R.id.tv_group_code);
        assertEquals("夜雨书会", MineUi.text(info, R.id.tv_group_name));
        assertEquals("我的小组", MineUi.text(info, R.id.toolbar_title));
        assertTrue(serverChannels("10006").contains(code + " 夜雨书会"));

        info.findViewById(R.id.btn_edit_group_name).performClick();
        MineUi.answer("夜雨读书会");
        Ui.waitFor(() -> MineUi.text(info, R.id.tv_group_name).equals("夜雨读书会"));
        assertTrue(serverChannels("10006").contains(code + " 夜雨读书会"));
        // The group is kept in the stored session, as read at the next start.
        UserSession.currentUser = null;
        assertEquals(code, UserSession.getCurrentUser().myChannel.getChannelCode());
        assertEquals("夜雨读书会", UserSession.getCurrentUser().myChannel.getChannelName());
        // Home's tabs were loaded again: the group is one of them, under its new name.
        Ui.waitFor(() -> homeTabs(home).contains("夜雨读书会"));

        ShareAction.clearShares();
        info.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> !ShareAction.getShares().isEmpty());
        String shared = ShareAction.getShares().get(0).text;
        assertTrue(shared, shared.contains(code) && shared.contains("夜雨读书会"));
    }

    @Test
    public void memberJoinsByCodeThenSwitchesGroups() throws Exception {
        String other = createGroup("10003", "数据小组");
        Ui.signIn("wx_writer");
        Activity home = MineUi.openMine();
        Activity choose = openGroups(home);
        choose.findViewById(R.id.btn_group_member).performClick();
        MineUi.answer("200001");
        Ui.waitFor(choose::isFinishing);
        assertTrue(serverChannels("10006").contains("200001 星火小组"));
        Ui.waitFor(() -> homeTabs(home).contains("星火小组"));
        UserSession.currentUser = null;
        assertEquals("星火小组", UserSession.getCurrentUser().joinedChannel.getChannelName());

        // A member asking again is shown the group joined.
        choose = openGroups(home);
        choose.findViewById(R.id.btn_group_member).performClick();
        Activity info = Robolectric.buildActivity(GroupInfoActivity.class,
                MineUi.started(choose, GroupInfoActivity.class)).setup().get();
        assertEquals("我加入的小组", MineUi.text(info, R.id.toolbar_title));
        assertEquals("200001", MineUi.text(info, R.id.tv_group_code));
        assertEquals(View.GONE, info.findViewById(R.id.btn_edit_group_name).getVisibility());

        info.findViewById(R.id.btn_join_other_group).performClick();
        MineUi.answer(other);
        Ui.waitFor(() -> MineUi.text(info, R.id.tv_group_name).equals("数据小组"));
        assertEquals(other, MineUi.text(info, R.id.tv_group_code));
        assertTrue(serverChannels("10006").contains(other + " 数据小组"));
        assertFalse(serverChannels("10006").contains("200001 星火小组"));
        Ui.waitFor(() -> homeTabs(home).contains("数据小组") && !homeTabs(home).contains("星火小组"));
        UserSession.currentUser = null;
        assertEquals(other, UserSession.getCurrentUser().joinedChannel.getChannelCode());
        // The invite shares the group switched to.
        ShareAction.clearShares();
        info.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> !ShareAction.getShares().isEmpty());
        String shared = ShareAction.getShares().get(0).text;
        assertTrue(shared, shared.contains(other) && shared.contains("数据小组"));
    }

    /** Taps the Mine tab's title and starts the role screen it asks for. */
    static Activity openGroups(Activity home) throws Exception {
        MineUi.tap(home.getWindow().getDecorView(), "我的小组");
        return Robolectric.buildActivity(ChooseGroupActivity.class, MineUi.started(home, ChooseGroupActivity.class)).setup().get();
    }

    /** The titles of home's channel tabs. */
    static List<String> homeTabs(Activity home) {
        List<String> titles = new ArrayList<>();
        for (SimplePagerTitleView title : MineUi.all(home.getWindow().getDecorView(), SimplePagerTitleView.class)) {
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The user's channels, groups included, as the server lists them for the home tabs ("code name"). */
    static List<String> serverChannels(String userId) {
        UserId request = new UserId();
        request.setUserId(userId);
        List<String> channels = new ArrayList<>();
        for (ChannelList.ObjectBean channel : ApiClient.getService().getUserChannels(request).blockingFirst().getObject()) {
            channels.add(channel.getChannelCode() + " " + channel.getChannelName());
        }
        return channels;
    }

    /** A group another user leads, created through the app's own call; its code. */
    static String createGroup(String leaderId, String name) {
        ChooseClasssReq request = new ChooseClasssReq();
        request.setUserId(leaderId);
        request.setRoleType("0");
        request.setClassTitle(name);
        return ApiClient.getService().chooseRole(request).blockingFirst().getObject().getChannelCode();
    }
}
