/*
 * Checks the server for a newer app version, downloads the APK into the public Downloads folder
 * through the system DownloadManager, and opens the package installer once the file's signers
 * match the installed app. checkVersion stores the response in updateInfo, which every later step
 * reads, so downloading and validation only work after a successful check. In the interactive path
 * a one-second poll reads the download's row and posts messages to a main-looper Handler, which
 * updates the progress dialog and installs on completion. The silent path queues the download
 * without polling, and offers an already valid APK in a dialog.
 */
package me.justin.douliao.update;

import io.reactivex.Observable;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import me.justin.commonlib.utils.DeviceUtil;
import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.CheckVersionRequest;
import me.justin.douliao.api.bean.CheckVersionResp;

public class AppUpdater {


    /**
     * Preferences key that enqueueDownload writes each new download id under; nothing in this
     * class reads it back.
     */
    public static final String PREF_DOWNLOAD_ID = "pre_download_apk_id";
    /**
     * Message "what" codes sent to handler by pollDownloadStatus and by the poll's error path.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_FAILED = 2;
    static final int MSG_COMPLETE = 3;
    /**
     * Bound to the main looper, so handleMessage can touch progressDialog no matter which thread
     * posted.
     */
    Handler handler;
    DownloadManager downloadManager;
    /**
     * The polling subscription; it is disposed on success, on failure, at 100% in an unlisted
     * status, and by cancel and installDownloadedApk.
     */
    Disposable downloadDisposable;
    /**
     * Null until a check succeeds; enqueueDownload, offerPendingInstall and isDownloadedApkValid
     * all dereference it.
     */
    CheckVersionResp.UpdateInfo updateInfo;
    /**
     * Created on the first interactive download and reused for later ones.
     */
    ProgressDialog progressDialog;
    private Context context;
    /**
     * The poll reads this field on every tick, so a newer enqueue moves polling to the newer
     * download.
     */
    private long downloadId;
    /**
     * Read once here; isNewerVersion compares server codes against it.
     */
    private int currentVersionCode;
    private boolean silentCheck;

    public AppUpdater(Context ctx) {
        context = ctx;
        currentVersionCode = DeviceUtil.getVerCode(ctx);
        downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        this.handler = new Handler(ctx.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        // Progress that arrives before any dialog exists is dropped.
                        if (progressDialog == null) {
                            return;
                        }
                        int progress = msg.getData().getInt("progress");
                        // The percent is passed as argument 0 to MessageFormat over the
                        // update_loading string.
                        String text = MessageFormat.format(ctx.getString(R.string.update_loading), progress);
                        progressDialog.setMessage(text);
                        progressDialog.setProgress(progress);
                        break;
                    case MSG_COMPLETE:
                        progressDialog.setMessage("下载完成");
                        progressDialog.setProgress(100);
                        progressDialog.dismiss();
                        String address = msg.getData().getString("address");
                        // Installs from the fixed path enqueueDownload targets, through
                        // installApk's signature check.
                        installApk(ctx, getApkFile());
                        break;
                    case MSG_FAILED:
                        // The dialog only closes on failure; no new download is started here.
                        progressDialog.setMessage("下载失败");
                        progressDialog.setProgress(100);
                        progressDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * With silentCheck true, a newer version is downloaded in the background, or offered at once
     * if a valid APK is already on disk. With false, a dialog always reports the result, including
     * "already latest".
     */
    public void checkVersion(boolean silentCheck) {
        // Records the mode; the response branch below reads the captured argument of the same
        // value.
        this.silentCheck = silentCheck;
        // The request runs on the io scheduler and the result is handled on the main thread,
        // because both branches can build dialogs.
        ApiClient.getService().checkVersion(new CheckVersionRequest(1))
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckVersionResp>() {
                    @Override
                    public void accept(CheckVersionResp o) throws Exception {
                        onResponse(o);
                    }

                    public void onResponse(CheckVersionResp resp) throws Exception {
                        // An unsuccessful or empty response ends quietly in both modes, so a
                        // manual check shows nothing then.
                        if (!resp.isSuccess()) {
                            return;
                        }
                        if (resp.getObject() == null) {
                            return;
                        }
                        // Stored before branching because every later step reads the field rather
                        // than the response.
                        updateInfo = resp.getObject();
                        if (silentCheck) {
                            onVersionChecked();
                        } else {
                            showUpdateDialog(updateInfo);
                        }

                    }
                });
    }

    /**
     * Strictly greater: installed 12 and server 12 gives false, so the equal case counts as up to
     * date.
     */
    private boolean isNewerVersion(int newVer) {
        return newVer > currentVersionCode;
    }

    private void onVersionChecked() {
        // The server sends the code as a string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int versionCode = Integer.valueOf(updateInfo.getVersionCode());
        if (!isNewerVersion(versionCode)) {
            // When nothing is newer, a leftover APK at the fixed path is deleted so a later check
            // cannot offer it.
            File apkFile = getApkFile();
            if (apkFile.exists()) {
                apkFile.delete();
            }
            return;
        }
        offerPendingInstall();
    }

    private void showUpdateDialog(CheckVersionResp.UpdateInfo info) {
        // Same parsing and comparison as onVersionChecked, but this path always ends in a dialog.
        int updateVer = Integer.valueOf(info.getVersionCode()).intValue();
        if (!isNewerVersion(updateVer)) {
            File apkFile = getApkFile();
            if (apkFile.exists()) {
                apkFile.delete();
            }
            new AlertDialog.Builder(context)
                    .setTitle("当前就是最新版本" + info.getVersionName())
                    .setMessage("当前是最新版本")
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle("发现新版本" + info.getVersionName())
                .setMessage(info.getUpdateLog())
                .setPositiveButton(R.string.startUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isForceUpdate 1 lets the download use metered networks; any other value
                        // limits it to Wi-Fi in enqueueDownload.
                        boolean mobileDataOk = info.getIsForceUpdate() == 1;
                        File apkFile = getApkFile();
                        // A file already on disk is reused only if its version name matches the
                        // update and its signers match the installed app.
                        if (apkFile.exists() && isDownloadedApkValid(apkFile)) {
                            installApk(context, apkFile);
                        } else {
                            // Clears the fixed path before a new download is told to write to the
                            // same file name.
                            apkFile.delete();
                            beginDownload(mobileDataOk);
                        }
                    }
                }).setNegativeButton(R.string.delayUpdate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(true).create().show();
    }

    /**
     * Silent path: with no valid APK it queues a background download and shows nothing; a later
     * silent check then finds the finished file and takes the dialog branch.
     */
    private void offerPendingInstall() {
        boolean mobileDataOk = updateInfo.getIsForceUpdate() == 1;
        File apkFile = getApkFile();
        if (!apkFile.exists() || !isDownloadedApkValid(apkFile)) {
            apkFile.delete();
            queueDownload(mobileDataOk);
            return;
        }
        if (isDownloadedApkValid(apkFile)) {
            // Not cancelable, so the user has to pick install or later.
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本" + updateInfo.getVersionName())
                    .setMessage(updateInfo.getUpdateLog())
                    .setPositiveButton(R.string.startUpdate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            installApk(context, apkFile);
                        }
                    }).setNegativeButton(R.string.delayUpdate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false)
                    .create()
                    .show();
        } else {
            apkFile.delete();
            queueDownload(mobileDataOk);
        }
    }

    /**
     * No dialog and no polling here; the system notification is the only sign the download
     * finished.
     */
    private void queueDownload(boolean mobileDataOk) {
        enqueueDownload(mobileDataOk);
    }

    /**
     * The enqueue has to run first, since the poll reads the downloadId field it sets.
     */
    private void beginDownload(boolean mobileDataOk) {
        enqueueDownload(mobileDataOk);
        showProgressAndPoll();
    }

    private void enqueueDownload(boolean mobileDataOk) {
        String updateUrl = updateInfo.getDownloadUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateUrl));
        // Downloads/<package>.apk, the same path getApkFile returns, so the validity checks and
        // the installer find the file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getApkFileName());
        if (mobileDataOk) {
            // Metered networks allowed; otherwise only NETWORK_WIFI may carry the download.
            request.setAllowedOverMetered(true);
        } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        request.setTitle("养葱场更新下载中");
        request.setDescription(updateInfo.getUpdateLog());
        // The notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id goes to the field for polling and to preferences under PREF_DOWNLOAD_ID.
        downloadId = downloadManager.enqueue(request);
        PreferencesUtils.putLong(context, PREF_DOWNLOAD_ID, downloadId);
    }

    private void showProgressAndPoll() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            // This only blocks taps outside the dialog; the default cancelable setting is not
            // changed.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("开始下载");
        }
        progressDialog.show();
        // 每秒查询一次下载状态
        downloadDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        onTick(o);
                    }

                    public void onTick(Long tick) throws Exception {
                        pollDownloadStatus(downloadId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        onPollError(o);
                    }

                    // An error ends the interval stream, so polling stops and the handler is told
                    // the download failed.
                    public void onPollError(Throwable error) throws Exception {
                        handler.sendEmptyMessage(MSG_FAILED);
                    }
                });
    }

    /**
     * Whole percent downloaded; 0 while the total size is not known yet. "bytes_so_far" and
     * "total_size" are the raw column names for downloaded and total bytes, e.g. 350000 * 100 /
     * 700000 = 50.
     */
    private static int progressOf(Cursor cursor) {
        long totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        return totalSize > 0 ? (int) (cursor.getLong(cursor.getColumnIndex("bytes_so_far")) * 100 / totalSize) : 0;
    }

    /**
     * Looks up the one DownloadManager row for the id and turns its status into at most one
     * Handler message per tick.
     */
    private void pollDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
        // With no row for the id, nothing is sent and polling goes on.
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            //STATUS_PENDING   下载等待
            //STATUS_PAUSED    下载暂停
            //STATUS_RUNNING   正在下载
            //STATUS_SUCCESSFUL下载完成
            //STATUS_FAILED    下载失败

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // Disposed before posting so no later tick sends a second completion.
                downloadDisposable.dispose();
                Message message = handler.obtainMessage(MSG_COMPLETE);
                String address = cursor.getString(cursor.getColumnIndex("local_uri"));
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                message.setData(bundle);
                handler.sendMessage(message);
            } else if (status == DownloadManager.STATUS_RUNNING) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                String name = cursor.getString(columnIndex);
                String url = cursor.getString(cursor.getColumnIndex("local_uri"));
                // For example 350000 of 700000 bytes gives 50, shown in the dialog text and bar.
                int progress = progressOf(cursor);
                Message message = handler.obtainMessage(MSG_PROGRESS);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                bundle.putString("name", name);
                message.setData(bundle);
                handler.sendMessage(message);
            } else if (status == DownloadManager.STATUS_FAILED) {
                // Polling stops and the failure reason code travels with the message;
                // handleMessage only closes the dialog.
                downloadDisposable.dispose();
                int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                int progress = 100;
                Message message = handler.obtainMessage(MSG_FAILED);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                bundle.putInt("reason", reason);
                message.setData(bundle);
                handler.sendMessage(message);
            } else if (status == DownloadManager.STATUS_PAUSED) {
                // Keep polling until the download resumes.
            } else if (status == DownloadManager.STATUS_PENDING) {
                // Keep polling until the download starts.
            } else {
                // Any other status is reported like RUNNING, and polling stops once it reaches
                // 100%.
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
                String name = cursor.getString(columnIndex);
                String url = cursor.getString(cursor.getColumnIndex("local_uri"));
                int progress = progressOf(cursor);
                Message message = handler.obtainMessage(MSG_PROGRESS);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                bundle.putString("name", name);
                message.setData(bundle);
                handler.sendMessage(message);
                if (progress == 100) {
                    downloadDisposable.dispose();
                }
            }
        }
        // Closed on each tick, since the query opens a new cursor every second.
        cursor.close();
    }

    /**
     * Stops polling and closes the dialog; the DownloadManager download is not removed here and
     * keeps going.
     */
    public void cancel() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Valid means the archive parses, its versionName starts with the server's versionName (server
     * 1.2 accepts 1.2.0), and its signers match the installed app.
     */
    private boolean isDownloadedApkValid(File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
            if (info != null && info.versionName != null && info.versionName.startsWith(updateInfo.getVersionName())
                    && isSignedAsInstalledApp(apkFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the archive's package name to equal this app's, then compares signer sets, so order
     * does not matter.
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] expected = installed.signatures;
            Signature[] actual = archive.signatures;
            // Missing or empty signature arrays on either side reject the file.
            if (expected == null || actual == null || expected.length == 0 || actual.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(expected)).equals(new HashSet<>(Arrays.asList(actual)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Public Downloads/<package>.apk, creating the Downloads folder if missing; the file itself
     * may not exist yet.
     */
    private File getApkFile() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!folder.exists()) folder.mkdirs();
        File apkFile = new File(folder, context.getPackageName() + ".apk");
        return apkFile;
    }

    private String getApkFileName() {
        return context.getPackageName() + ".apk";
    }

    /**
     * Stops any poll and closes the dialog before installing from the fixed path.
     */
    public void installDownloadedApk() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        installApk(context, getApkFile());
    }

    /**
     * A null file falls back to the fixed path; a file whose signers do not match is deleted and
     * nothing opens.
     */
    public void installApk(Context context, File apkFile) {
        if (apkFile == null) {
            apkFile = getApkFile();
        }
        if (!isSignedAsInstalledApp(apkFile)) {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.example.douliao.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
