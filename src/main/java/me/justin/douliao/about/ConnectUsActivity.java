/*
 * Opens the contact screen. It reuses the shared container layout, places the about page inside it
 * and shows a fixed toolbar title.
 */
package me.justin.douliao.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.mine.about.AboutFragment;

/**
 * 联系我们: shows the about page (AboutFragment) under the screen's own toolbar.
 */
public class ConnectUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConnectUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("联系我们");
        // Adds the fragment on first creation only; after a restore the fragment manager re-adds
        // the saved one, so adding again would stack a copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new AboutFragment())
                    .commit();
        }
    }
}
