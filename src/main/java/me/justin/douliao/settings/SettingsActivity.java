/*
 * Shows the 关于 screen as a menu list and carries out the chosen action: checking for an app
 * update, opening the contact screen or opening a help page. onCreate builds the list, a download
 * receiver and an AppUpdater. The receiver is registered in onStart and unregistered in onStop,
 * and when DownloadManager reports a finished download it asks AppUpdater to install the APK.
 * onStop also cancels the updater. A dialog for picking the server base URL saves the choice to
 * preferences and applies it to ApiClient.
 */
package me.justin.douliao.settings;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;

import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.R;
import me.justin.douliao.about.ConnectUsActivity;
import me.justin.douliao.about.WebActivity;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.menu.MenuAdapter;
import me.justin.douliao.menu.MenuItem2;
import me.justin.douliao.update.AppUpdater;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements MenuAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    MenuAdapter adapter;

    /**
     * Created in onCreate and registered only between onStart and onStop.
     */
    DownloadReceiver downloadReceiver;
    /**
     * Shared by the update menu action and the download receiver.
     */
    AppUpdater updateHelper;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Non-static so it can reach the activity's updateHelper.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager
                    .ACTION_NOTIFICATION_CLICKED)) {
                Log.e("shijian", "receiver click！");
            } else if (intent.getAction().equals(DownloadManager
                    .ACTION_DOWNLOAD_COMPLETE)) {
                Log.e("shijian", "ACTION_DOWNLOAD_COMPLETE");
                if (updateHelper != null) {
                    // Hands the finished download to AppUpdater to install.
                    updateHelper.installDownloadedApk();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolbar();
        setToolbarTitle("关于");
        initRecyclerView();
        downloadReceiver = new DownloadReceiver();
        updateHelper = new AppUpdater(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration is undone in onStop, so broadcasts reach the receiver only while the
        // screen is started.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager
                .ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This must pair with the onStart registration, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(downloadReceiver);
        if (updateHelper != null) {
            // Cancels the updater's work when the screen goes out of view.
            updateHelper.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        // Names the same layout that onCreate sets directly.
        return R.layout.activity_settings;
    }

    /**
     * The first argument of each item is the type onItemClick switches on: 3 checks for updates, 4
     * opens the contact screen, 5 the help page.
     */
    List<MenuItem2> buildMenuItems() {

        List<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2(3, "检查更新", 0));
        list.add(new MenuItem2(4, "联系我们", 0));
        list.add(new MenuItem2(5, "帮助", 0));
        return list;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The activity is the click listener, so taps arrive in onItemClick together with the
        // item's type.
        adapter = new MenuAdapter(buildMenuItems(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(MenuItem2 item, int position) {
        // Types without a case are ignored, and type 2 opens the server address dialog.
        switch (item.type) {
            case 2:
                showIpDialog();
                break;
            case 3:
                // Runs the Bugly upgrade check and also AppUpdater's own version check.
                Beta.checkUpgrade(true, false);
                updateHelper.checkVersion(false);
                break;
            case 4:
                ConnectUsActivity.start(this);
                break;
            case 5:
                // Opens the help page in the in-app WebActivity under the title 帮助.
                WebActivity.start(this, "https://help.example/p/guide", "帮助");
                break;
        }
    }

    private void showIpDialog() {
        // Fills the editor with the saved host_ip, or with the default when none is saved.
        String ipAddress = PreferencesUtils.getString(getContext2(), "host_ip",
                "http://203.0.113.10:8080");
        EditText editText = new EditText(getContext2());
        editText.setText(ipAddress);
        new AlertDialog.Builder(getContext2()).setTitle("设置IP")
                .setView(editText)
                .setItems(R.array
                        .settings_list_ip, new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in settings_list_ip. Both cases
                        // save the URL so it survives a restart and also set it on ApiClient so it
                        // takes effect at once; any other index changes nothing.
                        switch (which) {
                            case 0:
                                PreferencesUtils.putString(
                                        getContext2(),
                                        "host_ip", "http://203.0.113.10:8080");
                                ApiClient.setBaseUrl("http://203.0.113.10:8080");
                                break;
                            case 1:
                                PreferencesUtils.putString(
                                        getContext2(),
                                        "host_ip", "https://www.app-server.example/mobile-app/");
                                ApiClient.setBaseUrl("https://www.app-server.example/mobile-app/");
                                break;
                        }
                    }
                })
                .show();
    }

}
