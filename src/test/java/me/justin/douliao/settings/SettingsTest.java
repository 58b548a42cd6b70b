/*
 * Walks the Mine menu's 关于 screen as wx_reader. 检查更新 runs Beta's upgrade check once and the app's
 * own version check. That check's dialog offers 1.1.0 and, once confirmed, queues one
 * DownloadManager request for the address the server gave. A DOWNLOAD_COMPLETE broadcast then
 * closes the progress dialog without starting an install. Last, 联系我们 and 帮助 are opened, each built
 * from the intent the settings screen recorded.
 */
package me.justin.douliao.settings;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.justin.douliao.HostApp;
import me.justin.douliao.R;
import me.justin.douliao.Ui;
import me.justin.douliao.about.ConnectUsActivity;
import me.justin.douliao.about.WebActivity;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.update.AppUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: the Mine menu's 关于: check for an update (the app's own version check, and Bugly's),
 * download the newer version; contact us; the help page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aboutChecksForAnUpdateAndOpensContactAndHelp() throws Exception {
        Ui.signIn("wx_reader");
        Activity home = MineUi.openMine();
        MineUi.tap(home.getWindow().getDecorView(), "关于");
        // Robolectric only records the started intent, so the settings screen is built here from
        // it.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                MineUi.started(home, SettingsActivity.class)).setup().get();
        View root = settings.getWindow().getDecorView();
        assertEquals("关于", MineUi.text(settings, R.id.toolbar_title));

        int buglyChecks = Beta.getCheckUpgradeCount();
        MineUi.tap(root, "检查更新");
        // The count rising by exactly one proves the tap also asked Beta for an upgrade check.
        assertEquals(buglyChecks + 1, Beta.getCheckUpgradeCount());
        // The server offers 1.1.0 (version 2); the update is downloaded from the address it gives.
        Ui.waitFor(() -> MineUi.dialogShows("发现新版本1.1.0"));
        assertTrue(MineUi.dialogShows("1. 修复已知问题"));
        MineUi.confirm();
        Ui.waitFor(() -> MineUi.dialogShows("开始下载"));
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The updater saves its download id under PREF_DOWNLOAD_ID, and that id picks out the
        // request it queued.
        long id = PreferenceManager.getDefaultSharedPreferences(settings).getLong(AppUpdater.PREF_DOWNLOAD_ID, -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse(HostApp.server.getBaseUrl() + "/download/douliao-1.1.0.apk"), shadowOf(request).getUri());
        // The destination file is the package name plus .apk, the file the updater checks once the
        // download completes.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("me.justin.douliao.apk"));
        // Finished: the receiver hands over to the updater, which finds no APK signed like the app and installs nothing.
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The progress dialog closes even though nothing is installed.
        Ui.waitFor(() -> !MineUi.dialog().isShowing());
        // No install screen was started for the unsigned download.
        assertNull(shadowOf(settings).getNextStartedActivity());

        MineUi.tap(root, "联系我们");
        Activity contact = Robolectric.buildActivity(ConnectUsActivity.class,
                MineUi.started(settings, ConnectUsActivity.class)).setup().get();
        assertNotNull(Ui.find(contact.getWindow().getDecorView(), "如有问题或建议，欢迎联系我们。"));

        MineUi.tap(root, "帮助");
        Activity help = Robolectric.buildActivity(WebActivity.class,
                MineUi.started(settings, WebActivity.class)).setup().get();
        assertEquals("帮助", MineUi.text(help, R.id.toolbar_title));
        // The help page loads a fixed address into its WebView.
        assertEquals("https://help.example/p/guide", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
