/*
 * Checks the edge cases of the group screens. A code that matches no group, and the code of the
 * group already joined, each produce a toast and leave the member's group unchanged on screen, in
 * the session and on the server. A leader who taps the leader role again gets a toast naming the
 * group, then its info screen with renaming shown and joining hidden. Each next screen is built
 * from a parcelled copy of the intent the previous one asked to start.
 */
package me.justin.douliao.mine.group;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules J26 rests on: a code of no group, the code of the group already joined, a leader asking again. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {

    @Test
    public void unknownOrSameGroupCodeChangesNothing() throws Exception {
        Ui.signIn("wx_reader");
        Activity choose = GroupsTest.openGroups(MineUi.openMine());
        // wx_reader already belongs to group 200001 (asserted below), so the member role opens the
        // info screen instead of asking for a code.
        choose.findViewById(R.id.btn_group_member).performClick();
        // Robolectric does not start the activity that was asked for, so it is built from the
        // copied intent, and setup runs it up to resumed.
        Activity info = Robolectric.buildActivity(GroupInfoActivity.class,
                MineUi.started(choose, GroupInfoActivity.class)).setup().get();

        info.findViewById(R.id.btn_join_other_group).performClick();
        // This code is expected to match no group; the wait below checks the exact toast text.
        MineUi.answer("999999");
        Ui.waitFor(() -> "小组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // MineUi.answer works on the latest dialog, so the second attempt types into the newly
        // shown one.
        info.findViewById(R.id.btn_join_other_group).performClick();
        MineUi.answer("200001");
        Ui.waitFor(() -> "您已经加入了这个班级".equals(ShadowToast.getTextOfLatestToast()));

        // The screen, the session's joined channel and the server's channel list for 10005 must
        // all still show 200001 after both failed attempts.
        assertEquals("200001", MineUi.text(info, R.id.tv_group_code));
        assertEquals("200001", UserSession.getCurrentUser().joinedChannel.getChannelCode());
        assertTrue(GroupsTest.serverChannels("10005").contains("200001 星火小组"));
    }

    @Test
    public void leaderAskingAgainIsShownTheGroup() throws Exception {
        Ui.signIn("wx_leader");
        Activity choose = GroupsTest.openGroups(MineUi.openMine());
        choose.findViewById(R.id.btn_group_leader).performClick();
        // The toast is checked right after the click, with no wait in between.
        assertEquals("您已经创建了小组：星火小组", ShadowToast.getTextOfLatestToast());
        Activity info = Robolectric.buildActivity(GroupInfoActivity.class,
                MineUi.started(choose, GroupInfoActivity.class)).setup().get();
        assertEquals("200001", MineUi.text(info, R.id.tv_group_code));
        assertEquals("星火小组", MineUi.text(info, R.id.tv_group_name));
        // A leader viewing their own group gets the rename button, and the button for joining
        // another group is hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_edit_group_name).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.btn_join_other_group).getVisibility());
    }
}
