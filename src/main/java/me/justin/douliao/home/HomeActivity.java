package me.justin.douliao.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.home.follow.FollowFragment;
import me.justin.douliao.home.message.MessageFragment;
import me.justin.douliao.mine.MineFragment;
import me.justin.douliao.report.Reporter;

/**
 * The launcher: the home, follow, message and mine tabs behind a bottom bar. Each tab's fragment is
 * added once and then shown or hidden, so its view and observers live as long as the screen.
 */
public class HomeActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_follow, R.id.tab_message, R.id.tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            fragments[i] = manager.findFragmentByTag(tag(i));
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    /**
     * Leaving the app's main screen uploads the reads counted meanwhile (story pages count them in
     * Reporter); WorkManager runs the upload once a network is there.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Reporter.getInstance().scheduleReport();
    }

    private static String tag(int index) {
        return "tab" + index;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return FollowFragment.newInstance();
            case 2:
                return MessageFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.container, fragments[index], tag(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }
}
