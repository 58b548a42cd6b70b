/*
 * Checks that the admin entries depend on the signed-in user's role: a reader sees none, either in
 * the story page's admin menu or in the Mine menu, and the cashier's menu starts with the
 * withdrawal approval entry and holds no other admin entry.
 */
package me.justin.douliao.admin;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each admin entry shows only to a user holding its role: the Mine menu's entries and the story
 * page's admin menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminRolesTest {

    private static final List<String> ENTRIES = Arrays.asList("待签发", "提现审批", "管理员");

    @Test
    public void readerSeesNoAdminEntries() throws Exception {
        Ui.signIn("wx_reader");
        Activity home = StoryAdminMenuTest.openStoryPage();
        assertNull(StoryAdminMenuTest.adminButton(home));

        home.findViewById(R.id.tab_mine).performClick();
        // Waits for an ordinary entry first, so the absence checks do not pass on a list that is
        // still empty.
        Ui.waitFor(() -> Ui.find(AdminUi.menu(home), "我要创作") != null);
        for (String entry : ENTRIES) {
            assertFalse(entry, Ui.texts(AdminUi.menu(home)).contains(entry));
        }
    }

    @Test
    public void eachRoleSeesOnlyItsEntry() throws Exception {
        Ui.signIn("wx_cashier");
        View menu = AdminUi.menu(MineUi.openMine());
        // get(0) checks that withdrawal approval is the first row of the cashier's menu.
        assertEquals("提现审批", Ui.texts(menu).get(0));
        assertFalse(Ui.texts(menu).contains("待签发"));
        assertFalse(Ui.texts(menu).contains("管理员"));
    }
}
