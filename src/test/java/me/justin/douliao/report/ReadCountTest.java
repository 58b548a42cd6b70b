package me.justin.douliao.report;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import me.justin.douliao.HostApp;
import me.justin.douliao.Ui;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.StoryDynamicRequest;
import me.justin.douliao.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32: reading a story on the home feed counts it (Reporter); leaving the app schedules the upload
 * through WorkManager, which runs it once the network is there (story/updateReadCount) and clears
 * what it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCountTest {

    @Test
    public void readsAreUploadedAfterLeavingTheApp() throws Exception {
        online();
        ActivityController<HomeActivity> home = launch();
        View root = home.get().getWindow().getDecorView();
        Ui.waitFor(() -> Ui.find(root, "编辑推荐：春日") != null && Reporter.getInstance().getCounts().get(501L) != null);
        // The story on screen is counted once.
        assertEquals(1, (int) Reporter.getInstance().getCounts().get(501L));
        int before = readCount(501);

        // The person leaves the app (home button).
        home.pause().stop();
        Ui.waitFor(() -> readCount(501) == before + 1 && Reporter.getInstance().isEmpty());
        Ui.waitFor(() -> works().get(0).getState() == WorkInfo.State.SUCCEEDED);
    }

    /** What the upload rests on: it waits for a network, and a server out of reach keeps the counts. */
    @Test
    public void uploadWaitsForNetworkAndKeepsCountsOnFailure() throws Exception {
        ActivityController<HomeActivity> home = launch();
        Ui.waitFor(() -> Reporter.getInstance().getCounts().get(501L) != null);
        int counted = Reporter.getInstance().getCounts().get(501L);
        int before = readCount(501);

        // No validated network: the work waits.
        home.pause().stop();
        Ui.waitFor(() -> works().size() == 1);
        Thread.sleep(300);
        Ui.waitFor(() -> true);
        assertEquals(WorkInfo.State.ENQUEUED, works().get(0).getState());
        assertEquals(before, readCount(501));

        // Online, but the server is out of reach: the work is retried later and the counts stay.
        HostApp.server.stop();
        online();
        Ui.waitFor(() -> works().get(0).getRunAttemptCount() == 1 && works().get(0).getState() == WorkInfo.State.ENQUEUED);
        assertEquals(counted, (int) Reporter.getInstance().getCounts().get(501L));
    }

    /** Ui.launch(), keeping the controller: a person leaves the app with the home button. */
    private static ActivityController<HomeActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static List<WorkInfo> works() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("readCount").get();
    }

    private static int readCount(long storyId) {
        StoryDynamicRequest request = new StoryDynamicRequest();
        request.id = storyId;
        return ApiClient.getService().getStoryContent(request).blockingFirst().object.story.readCount;
    }

    /** The device gets a validated network (Robolectric's has none), and WorkManager hears of it. */
    private static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }
}
