/*
 * Three Robolectric tests of sign-in and sign-out from the Mine tab. UMShareAPI.setLocalAccount
 * chooses the profile, built by account, that the WeChat button signs in with. The first test
 * checks the session, the saved "account" preference, the synced database rows, the Mine tab and
 * the reloaded home tabs, then signs out and signs in a second user. The second points ApiClient
 * at a local HttpServer that answers every path with an error code, and the third checks that
 * signed-out taps open LoginDialogActivity.
 */
package me.justin.douliao.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.home.HomeFeedTest;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: sign in through the sign-in stand-in from the Mine tab (the home tabs reload as the user's),
 * and sign out again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInSyncsTheUserAndSignOutClearsIt() throws Exception {
        // Set before launch, so the WeChat tap later signs in with this profile.
        UMShareAPI.setLocalAccount(account("wx_reader"));
        Activity home = Ui.launch();
        View root = home.getWindow().getDecorView();
        // Signed out, the reader goes on to the next story of 爱情, the third tab.
        Ui.waitFor(() -> tabs(root).size() == 4);
        Ui.find(root, "爱情").performClick();
        Ui.waitFor(() -> HomeFeedTest.page(home, "1003") != null && Ui.find(HomeFeedTest.page(home, "1003"), "编辑推荐：春日") != null);
        HomeFeedTest.page(home, "1003").findViewById(R.id.tv_button).performClick();
        Activity login = openSignIn(home, avatar(home));
        login.findViewById(R.id.iv_login_wechat).performClick();
        // The sign-in is complete once the login screen is finishing.
        Ui.waitFor(login::isFinishing);

        AppDatabase db = AppDatabase.getInstance(MyApp.getInstance());
        assertEquals("10005", UserSession.getUserId2());
        assertTrue(PreferencesUtils.getString(MyApp.getInstance(), "account").contains("token-10005"));
        assertEquals(1, db.LikeDao().query(201).size());
        assertEquals(1, db.favoriteDao().query(101).size());
        assertEquals(1, db.copyRightDao().query(101).size());
        assertEquals(1, db.attentionUserDao().queryUser("10006").size());
        // UserLoginEvent: the Mine tab shows the user, the Home tab the user's own tabs.
        Ui.waitFor(() -> Ui.find(root, "读者小明") != null && Ui.find(root, "爱看故事") != null);
        home.findViewById(R.id.tab_home).performClick();
        // The user's tabs are compared as an exact list, so both names and order count.
        Ui.waitFor(() -> tabs(root).equals(Arrays.asList("推荐", "悬疑", "科幻", "校园", "星火小组")));
        // The third tab is now 科幻: its page shows its own story, not those of the page it replaced.
        Ui.waitFor(() -> HomeFeedTest.page(home, "1004") != null && Ui.find(HomeFeedTest.page(home, "1004"), "星际邮差") != null);
        assertNull(Ui.find(HomeFeedTest.page(home, "1004"), "编辑推荐：春日"));
        assertNull(Ui.find(HomeFeedTest.page(home, "1004"), "寻找续写者"));

        home.findViewById(R.id.tab_mine).performClick();
        avatar(home).performClick();
        // Signed in, the avatar starts UserInfoActivity, built here directly from the recorded
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.btn_logout).performClick();
        // Sign-out is done when the Mine tab shows its signed-out text; session and account
        // preference must then be empty.
        Ui.waitFor(() -> Ui.find(root, "您还没有登录") != null);
        assertNull(UserSession.getCurrentUser());
        assertNull(PreferencesUtils.getString(MyApp.getInstance(), "account"));

        // The writer, who follows no one, signs in: the reader's cached follows go.
        UMShareAPI.setLocalAccount(account("wx_writer"));
        // The same home is reused; sign-out left the avatar opening the sign-in screen again.
        login = openSignIn(home, avatar(home));
        login.findViewById(R.id.iv_login_wechat).performClick();
        Ui.waitFor(login::isFinishing);
        // The reader's follow of 10006 is gone, so the writer's sync replaces the cached follows
        // rather than adding to them.
        assertEquals(0, db.attentionUserDao().queryUser("10006").size());
    }

    /** A login answer with an error code: the error is shown and the user stays signed out. */
    @Test
    public void loginErrorCodeLeavesTheUserSignedOut() throws Exception {
        UMShareAPI.setLocalAccount(account("wx_reader"));
        Activity home = Ui.launch();
        View avatar = avatar(home);
        // Port 0 lets the system choose a free port, read back below to build the URL.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"000001\",\"desc\":\"账号已停用\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Status 200 with a JSON body, so only the "code" field marks the failure.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            String url = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
            // The local server's URL is set both as the saved host preference and as ApiClient's
            // base URL before the login screen opens.
            PreferencesUtils.putString(MyApp.getInstance(), "host_ip", url);
            ApiClient.setBaseUrl(url);
            Activity login = openSignIn(home, avatar);
            login.findViewById(R.id.iv_login_wechat).performClick();
            // The error's desc text is expected as the toast.
            Ui.waitFor(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stops the server even when the wait fails; 0 means no delay.
            refusing.stop(0);
        }
        assertNull(UserSession.getCurrentUser());
        // No account was saved and no like rows were cached.
        assertNull(PreferencesUtils.getString(MyApp.getInstance(), "account"));
        assertEquals(0, AppDatabase.getInstance(MyApp.getInstance()).LikeDao().query(201).size());
    }

    /** Signed out, the Mine tab's avatar and group title open the sign-in screen. */
    @Test
    public void signedOutTapsOpenTheSignInScreen() throws Exception {
        Activity home = Ui.launch();
        openSignIn(home, avatar(home));
        // The Mine fragment exists here because avatar already tapped the Mine tab.
        View mine = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("tab3").getView();
        openSignIn(home, Ui.find(mine, "我的小组"));
        // Each openSignIn took one intent off the queue; none is left, so each tap started exactly
        // one screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The Mine tab's avatar, once its click is bound. */
    private static View avatar(Activity home) throws Exception {
        // The tab is tapped first so the Mine fragment and its view exist.
        home.findViewById(R.id.tab_mine).performClick();
        View mine = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("tab3").getView();
        View avatar = Ui.views(mine, CircleImageView.class).get(0);
        Ui.waitFor(avatar::hasOnClickListeners);
        return avatar;
    }

    /** Taps the view and shows the sign-in screen it opens. */
    private static Activity openSignIn(Activity home, View view) {
        view.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The target class is checked before building, so a tap that opens another screen fails
        // here.
        assertEquals(LoginDialogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginDialogActivity.class, intent).setup().get();
    }

    /** The sign-in stand-in's profile for a seed user's sign-in name. */
    private static Map<String, String> account(String uid) {
        // For "wx_reader" this gives openid "openid_wx_reader", name "wx_reader", an empty icon
        // URL and gender 男.
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("openid", "openid_" + uid);
        account.put("name", uid);
        account.put("iconurl", "");
        account.put("gender", "男");
        return account;
    }

    /**
     * Titles of all pager title views in the tree, in the order Ui.views gives them; the first
     * test compares them as an ordered list.
     */
    private static List<String> tabs(View root) {
        List<String> titles = new ArrayList<>();
        for (SimplePagerTitleView title : Ui.views(root, SimplePagerTitleView.class)) {
            titles.add(title.getText().toString());
        }
        return titles;
    }
}
