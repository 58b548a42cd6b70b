/*
 * Shows either the signed-in user's follow list or their fan list, chosen by an int intent extra.
 * onCreate reads the type, sets the title and wires the RecyclerView to the adapter. It then gets
 * a MyAttentionViewModel through a factory carrying that type, and the view model starts loading
 * as soon as it is built. Users arrive through usersLiveData and go to the adapter. The activity
 * is also the adapter's listener: follow taps go to AttentionViewModel and end by rebinding the
 * tapped row, and avatar taps open that user's home page.
 */
package me.justin.douliao.mine.attention;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.attention.AttentionViewModel;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.user.bean.User;

/**
 * 我的关注 / 我的粉丝 列表界面
 */

public class MyAttentionUserActivity extends BaseActivity implements AttentionUserAdapter.OnUserActionListener{

    /**
     * These are the values of the type extra; any value other than TYPE_ATTENTION makes the view
     * model load fans.
     */
    public static final int TYPE_FANS = 1;
    public static final int TYPE_ATTENTION = 2;

    RecyclerView recyclerView;
    int type = TYPE_ATTENTION;
    AttentionUserAdapter adapter;
    MyAttentionViewModel viewModel;
    AttentionViewModel attentionViewModel;

    /**
     * Starts the screen without a type extra, which onCreate reads as TYPE_ATTENTION.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyAttentionUserActivity.class);
        context.startActivity(starter);
    }

    public static void startAttentionList(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MyAttentionUserActivity.class);
        intent.putExtra("type", MyAttentionUserActivity.TYPE_ATTENTION);
        fragment.startActivity(intent);
    }

    public static void startFansList(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MyAttentionUserActivity.class);
        intent.putExtra("type", MyAttentionUserActivity.TYPE_FANS);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_ATTENTION);
        if (type == TYPE_ATTENTION) {
            setToolbarTitle("我的关注");
        } else {
            setToolbarTitle("我的粉丝");
        }

        recyclerView = findViewById(R.id.recycler_view);
        attentionViewModel = ViewModelProviders.of(this).get(AttentionViewModel.class);
        adapter = new AttentionUserAdapter(attentionViewModel, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext2(), DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.list_divider);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // The factory is needed because the view model's constructor takes the type. When the
        // activity is recreated, ViewModelProviders returns the existing instance, so the list is
        // not loaded again.
        MyAttentionViewModel.MyAttentionViewModelFactory factory =
                new MyAttentionViewModel.MyAttentionViewModelFactory(getApplication(), type);
        viewModel = ViewModelProviders.of(this, factory).get(MyAttentionViewModel.class);
        observeViewModel();
    }

    void observeViewModel() {
        viewModel.stateLiveData.observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {

            }
        });

        viewModel.usersLiveData.observe(this, new Observer<List<User>>() {
            @Override
            public void onChanged(@Nullable List<User> users) {
                // Null or empty results are ignored, so an empty list leaves the current rows in
                // place, and an empty first load shows no rows.
                if (users != null && users.size() > 0) {
                    adapter.setUsers(users);
                }
            }
        });
    }

    @Override
    public void onFollowClick(User user, int position) {
        // The request is chosen from the flag currently held on the User, the same flag the row's
        // button was bound from.
        if (user.isFollowed()) {
            attentionViewModel.unattend(user.getUserId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Every outcome ends with notifyItemChanged, because the rebind is what
                        // replaces the loading look with the state from isFollowed; the flag
                        // itself changes only on success.
                        if (response.isSuccess()) {
                            user.setFollowed(false);
                            adapter.notifyItemChanged(position);
                        }
                        adapter.notifyItemChanged(position);
                    }, throwable -> {
                        // An error also rebinds the row, leaving the old flag and therefore the
                        // old button state.
                        adapter.notifyItemChanged(position);
                    });
        } else {
            attentionViewModel.attend(user.getUserId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            user.setFollowed(true);
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.notifyItemChanged(position);
                        }
                    }, throwable -> {
                        adapter.notifyItemChanged(position);
                    });
        }
    }

    @Override
    public void onAvatarClick(User user, int position) {
        UserHomeActivity.start(this, user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attention_user;
    }
}
