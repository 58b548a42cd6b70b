/*
 * Checks the updater's edge rules apart from the full flow. With the installed versionCode raised
 * to the server's, 检查更新 reports the latest version, deletes an APK left in the download folder and
 * queues nothing. A DOWNLOAD_COMPLETE broadcast for a file that is not an APK of this app deletes
 * it and starts nothing. A queued request marked STATUS_FAILED closes the progress dialog. open()
 * builds the settings screen directly, and apk() writes text to the path the updater downloads to.
 */
package me.justin.douliao.settings;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import me.justin.douliao.Ui;
import me.justin.douliao.mine.MineUi;
import me.justin.douliao.update.AppUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules J27's update rests on: no newer version on the server; a downloaded file not signed like the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

    @Test
    public void noNewerVersionSaysSoAndDropsALeftoverApk() throws Exception {
        // The app already is version 2, the server's latest.
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric keeps the app's package info mutable, so changing versionCode makes the app
        // report version 2.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 2;
        // Written before the screen opens, so the version check has a leftover to remove.
        File leftover = apk("an older download");
        Activity settings = open();
        MineUi.tap(settings.getWindow().getDecorView(), "检查更新");
        Ui.waitFor(() -> MineUi.dialogShows("当前就是最新版本1.1.0"));
        assertFalse(leftover.exists());
        // Being up to date, the check queues no download at all.
        assertEquals(0, shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void downloadNotSignedLikeTheAppIsDeletedNotInstalled() throws Exception {
        File download = apk("not an APK of this app");
        Activity settings = open();
        // No download was queued here; the broadcast alone makes the updater inspect the file at
        // its fixed path.
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The file holds plain text, not an APK, so it fails the signature check and is removed.
        Ui.waitFor(() -> !download.exists());
        // Nothing is installed, so no activity was started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** A download that fails closes its progress dialog. */
    @Test
    public void aFailedDownloadClosesItsProgress() throws Exception {
        Activity settings = open();
        MineUi.tap(settings.getWindow().getDecorView(), "检查更新");
        Ui.waitFor(() -> MineUi.dialogShows("发现新版本1.1.0"));
        MineUi.confirm();
        Ui.waitFor(() -> MineUi.dialogShows("开始下载"));
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = PreferenceManager.getDefaultSharedPreferences(settings).getLong(AppUpdater.PREF_DOWNLOAD_ID, -1);
        // Only the request's status changes; the dialog must close once the updater sees it.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        Ui.waitFor(() -> !MineUi.dialog().isShowing());
    }

    static Activity open() {
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    /** A file where the updater downloads the APK to. */
    static File apk(String content) throws Exception {
        // The public Downloads folder; mkdirs creates it if the test environment has none yet.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        // The package name plus .apk, the same destination SettingsTest asserts for a real
        // download.
        File file = new File(folder, RuntimeEnvironment.getApplication().getPackageName() + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any text works, because the updater must reject whatever is not an APK of this app.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }
}
