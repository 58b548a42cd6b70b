/*
 * Reaches the Mine, user, writing, admin and pending screens and checks that each shows its
 * expected texts from the stub server. mineTab signs in, launches the app and switches to the Mine
 * tab, returning the tab fragment that the fragment-taking start methods are called on. feedStory
 * fetches a feed story directly through the repository, for the screens that need a story. Ui.next
 * takes the intents in the order they were started, so every screen is read right after its start
 * call, from the activity the start was recorded on.
 */
package me.justin.douliao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import me.justin.douliao.admin.AdminActivity;
import me.justin.douliao.admin.SetChannelsActivity;
import me.justin.douliao.admin.WithDrawApproveListActivity;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.ContainerActivity;
import me.justin.douliao.edit.ui.WriteStoryActivity;
import me.justin.douliao.home.repo.HomeRepositoryImpl;
import me.justin.douliao.mine.DraftListActivity;
import me.justin.douliao.mine.attention.MyAttentionUserActivity;
import me.justin.douliao.mine.favorite.MyFavoriteFragment;
import me.justin.douliao.mine.group.ChooseGroupActivity;
import me.justin.douliao.mine.group.GroupInfoActivity;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.mine.income.MyIncomeActivity;
import me.justin.douliao.mine.income.WithDrawActivity;
import me.justin.douliao.mine.mystory.MyStoryActivity;
import me.justin.douliao.pending.PendingListActivity;
import me.justin.douliao.story.storylist.StoryListFragment;
import me.justin.douliao.user.LoginDialogActivity;
import me.justin.douliao.user.SetNickNameActivity;
import me.justin.douliao.user.SetSignatureActivity;
import me.justin.douliao.user.UserInfoActivity;
import me.justin.douliao.user.bean.User;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screens of mine (all subpackages), user, edit, admin and pending open from their start
 * methods (from the launched app's Mine tab) with their views present.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensPart2Test {

    /** Launches the app signed in as this user and shows the Mine tab; returns its fragment. */
    private static Fragment mineTab(String userName) throws Exception {
        // Signing in before the launch means the Mine tab is built with the user's session.
        Ui.signIn(userName);
        Activity home = Ui.launch();
        home.findViewById(R.id.tab_mine).performClick();
        // The click switches to the Mine tab, whose fragment is tagged "tab3".
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab3");
    }

    @Test
    public void mineListsIncomeAndGroups() throws Exception {
        Fragment mine = mineTab("wx_reader");
        Activity home = mine.getActivity();
        // These texts come from the stub server's data for wx_reader and show that the header has
        // loaded.
        View root = Ui.shows(home, "读者小明", "粉丝", "收入(元)", "我的草稿");
        // The menu's "我的草稿" row opens the drafts in a container screen.
        Ui.views(root, RecyclerView.class).get(0).findContainingItemView(Ui.find(root, "我的草稿")).performClick();
        Ui.shows(Ui.next(home), "我的草稿", "还没有草稿");
        // The same drafts screen is reached a second way, through a plain intent, and must show
        // the same empty state.
        home.startActivity(new Intent(home, DraftListActivity.class));
        Ui.shows(Ui.next(home), "我的草稿", "还没有草稿");

        // The same activity serves both lists: startAttentionList here and startFansList below.
        MyAttentionUserActivity.startAttentionList(mine);
        Ui.shows(Ui.next(home), "我的关注", "星火组长", "夜雨作者", "已关注");
        MyAttentionUserActivity.startFansList(mine);
        Ui.shows(Ui.next(home), "我的粉丝");
        MyStoryActivity.start(home);
        Ui.shows(Ui.next(home), "我的作品", "最后一封信");
        ContainerActivity.start(home, "我的收藏", MyFavoriteFragment.class);
        Ui.shows(Ui.next(home), "我的收藏", "星际邮差", "雨夜来客");
        // The purchase history reuses StoryListFragment inside the container screen.
        ContainerActivity.start(home, "购买记录", StoryListFragment.class);
        Ui.shows(Ui.next(home), "购买记录", "雨夜来客");

        MyIncomeActivity.start(mine);
        Activity income = Ui.next(home);
        Ui.shows(income, "我的收入明细", "总收入(元)", "已提现(元)", "收入明细");
        // The withdrawal screen is started from the income screen, so Ui.next reads it from
        // income.
        WithDrawActivity.start(income, 1);
        Ui.shows(Ui.next(income), "可提现(元)", "提现金额", "申请提现");

        ChooseGroupActivity.start(home);
        Ui.shows(Ui.next(home), "选择角色", "我是组长，创建小组", "我是组员，加入小组");
        GroupInfoActivity.start(mine);
        Ui.shows(Ui.next(home), "我加入的小组", "星火小组", "200001", "分享给好友");
    }

    @Test
    public void userAndWritingScreens() throws Exception {
        Activity home = Ui.launch();
        // Opened before signIn, so the login screen is seen while signed out.
        LoginDialogActivity.start(home);
        Ui.shows(Ui.next(home), "登录逗聊", "微信登录");

        // The returned User is the one handed to the profile screens below.
        User reader = Ui.signIn("wx_reader");
        UserInfoActivity.start(home, reader);
        Activity info = Ui.next(home);
        Ui.shows(info, "用户信息", "昵称", "读者小明", "签名", "爱看故事", "退出登录");
        // The AppCompatActivity cast and the request codes 1 and 2 are what these start methods
        // take; their intents are recorded on info.
        SetNickNameActivity.start((AppCompatActivity) info, reader, 1);
        Ui.shows(Ui.next(info), "设置昵称", "保存", "读者小明");
        SetSignatureActivity.start((AppCompatActivity) info, reader, 2);
        Ui.shows(Ui.next(info), "设置签名", "保存", "爱看故事");
        UserHomeActivity.start(home, reader);
        Ui.shows(Ui.next(home), "读者小明", "粉丝", "最后一封信");

        home.findViewById(R.id.tab_mine).performClick();
        Fragment mine = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab3");
        // A null story opens a new story, while a feed story below opens a continuation, which
        // shows "第2层".
        WriteStoryActivity.start(mine, null);
        Ui.shows(Ui.next(home), "我要创作", "发布", "悬疑", "隐藏结尾");
        WriteStoryActivity.start(mine, feedStory(101));
        Ui.shows(Ui.next(home), "第2层", "发布", "雨夜来客");
    }

    @Test
    public void adminAndPendingScreens() throws Exception {
        // wx_admin is signed in so that the admin and pending screens can load as an admin.
        Fragment mine = mineTab("wx_admin");
        Activity home = mine.getActivity();
        AdminActivity.launch(mine);
        Ui.shows(Ui.next(home), "版块统计", "开始日期", "结束日期", "查询");
        WithDrawApproveListActivity.launch(mine);
        Ui.shows(Ui.next(home), "提现申请");

        SetChannelsActivity.launch(mine, feedStory(101));
        View channels = Ui.shows(Ui.next(home), "悬疑", "取消", "确认");
        LabelsView labels = Ui.views(channels, LabelsView.class).get(0);
        // At least one channel label is selected when the screen opens for story 101.
        assertFalse(labels.getSelectLabelDatas().isEmpty());

        PendingListActivity.start(mine);
        Activity pending = Ui.next(home);
        Ui.shows(pending, "待签发的故事", "雨停之后", "审核通过");
        // "审核通过" opens the approve dialog.
        Ui.find(pending.getWindow().getDecorView(), "审核通过").performClick();
        Ui.waitFor(() -> ((FragmentActivity) pending).getSupportFragmentManager().findFragmentByTag("NoticeDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) pending).getSupportFragmentManager().findFragmentByTag("NoticeDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
    }

    /** A story of channel 1002 as the home feed loads it. */
    private static Story feedStory(long id) {
        // Same request as the home feed: channel 1002, ten stories per page, blocking for up to
        // ten seconds.
        GetStoryListRequest request = new GetStoryListRequest();
        request.setChannelCode("1002");
        request.setPageSize(10);
        for (Story story : new HomeRepositoryImpl().loadStoryList(request).timeout(10, TimeUnit.SECONDS).blockingFirst().getStoryList()) {
            if (story.getStoryId() == id) {
                return story;
            }
        }
        // Failing here names the missing id, instead of passing null into a start method.
        throw new AssertionError("no story " + id);
    }
}
