/*
 * Opens a user's home screen. The caller passes a User as a parcelable extra, and onCreate reads
 * it back, titles the toolbar with the nickname and adds a UserHomeFragment for that user into the
 * fragment container.
 */
package me.justin.douliao.mine.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.user.bean.User;

public class UserHomeActivity extends BaseActivity {
    private User user;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        initToolbar();

        // The extra must be present, because the next line dereferences the user.
        user = getIntent().getParcelableExtra("user");
        setToolbarTitle(user.getNickName());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, UserHomeFragment.newInstance(user));
        transaction.commit();
    }
}
