/*
 * Hosts the channel statistics screen: launch opens it from a fragment, and onCreate sets the
 * toolbar title and puts a StatisticsChannelsFragment into the container view.
 */
package me.justin.douliao.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;

public class AdminActivity extends BaseActivity {
    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), AdminActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("版块统计");
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new StatisticsChannelsFragment()).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin;
    }
}
