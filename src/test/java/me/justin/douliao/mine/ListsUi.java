package me.justin.douliao.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.AttentionListResp;
import me.justin.douliao.api.bean.AttentionRequest;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.stubserver.StubServer;
import me.justin.douliao.HostApp;

import static org.junit.Assert.assertNotNull;

/** Reaching the list screens as a person does (my stories, favourites, purchases, follows, fans). */
public final class ListsUi {

    /** Scrolls the Mine tab's menu to the entry with this title, taps it and starts its screen. */
    public static Activity openFromMenu(Activity home, String title) throws Exception {
        RecyclerView menu = null;
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                menu = fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        assertNotNull(menu);
        for (int i = 0; Ui.find(menu, title) == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            Ui.waitFor(() -> true);
        }
        MineUi.tap(menu, title);
        return Ui.next(home);
    }

    /** Taps a count of the Mine header (R.id.tv_fans or R.id.tv_follow, its row listens) and starts its screen. */
    public static Activity openFromHeader(Activity home, int labelId) throws Exception {
        ((View) home.findViewById(labelId).getParent()).performClick();
        return Ui.next(home);
    }

    /** The list row (a direct child of its RecyclerView) that shows this text. */
    public static View row(View root, String text) {
        View view = Ui.find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Pulls the list down: the layout calls its refresh listener, as at the end of a pull. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Makes one seed user follow another on the stub server (through the app's API). */
    public static void follow(String userId, String attentionId) {
        AttentionRequest request = new AttentionRequest();
        request.setUserId(userId);
        request.setAttentionId(attentionId);
        ApiClient.getService().attend(request).blockingFirst();
    }

    /** The ids of the users this user follows, as the stub server has them. */
    public static List<String> follows(String userId) {
        List<String> ids = new ArrayList<>();
        for (AttentionListResp.ObjectBean user : ApiClient.getService().getAttentionUsers(new UserId(userId)).blockingFirst().getObject()) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    /** Stops the stub server, so that requests fail as with no network. */
    public static int stopServer() {
        int port = HostApp.server.getPort();
        HostApp.server.stop();
        return port;
    }

    /** Starts a stub server again on the same port (fresh seed state). */
    public static void restartServer(int port) throws Exception {
        HostApp.server = StubServer.start(port);
    }
}
