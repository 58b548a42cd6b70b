/*
 * Base for the app's activities: onCreate inflates the layout a subclass names through
 * getLayoutId, styles the status bar, creates the disposable container and looks up the shared
 * toolbar views. Subclasses add Rx subscriptions with addDisposable, and onStop clears them, so
 * work still running when the activity stops is cancelled. onResume and onPause report to
 * MobclickAgent, and both the toolbar's back view and the home menu item route to onBackPressed.
 */
package me.justin.douliao.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import me.justin.douliao.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity {

    private final String tag = getClass().getSimpleName();
    Toolbar toolbar;
    private final boolean enabled = false;
    private TextView titleView = null;
    private View backView = null;
    CompositeDisposable compositeDisposable;
    private Context context;

    /**
     * 在activity设置layout时调用setContentView()加载布局
     * */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId returns 0 by default, and then no layout is set here; a subclass that sets
        // its content later must call initToolbar again, because the lookup below finds no toolbar
        // yet.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        setStatusBarStyle();

        compositeDisposable = new CompositeDisposable();
        context = this;
        initToolbar();

    }

    /**
     * Finds the toolbar and, inside it, the back and title views; when the layout has no view with
     * the toolbar id, setToolbarTitle and setBackVisible do nothing.
     */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            backView = findViewById(R.id.toolbar_back);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  onBackPressed();
                }
            });
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
    }
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setBackVisible(boolean enabled) {
        if (backView != null) {
            backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    public Context getContext2(){
        return context;
    }
    private void setStatusBarStyle() {
        // On API 23 and up the status bar is white, and the light-status-bar flag draws its icons
        // dark so they stay visible against the white.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearDisposables();
        logLifecycle("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    void logLifecycle(String msg) {
    }

    /**
     * Recreates the container when it is missing, so adding never meets a null field.
     */
    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable==null){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * CompositeDisposable.clear disposes the current members but leaves the container open, so
     * subscriptions added after onStop are still tracked.
     */
    protected void clearDisposables() {
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }
}
