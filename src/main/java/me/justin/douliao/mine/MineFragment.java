/*
 * Profile screen showing the signed-in user's nickname, signature and avatar above a menu list
 * whose entries depend on that user's roles. The binding takes the fragment as presenter, so
 * layout clicks reach the MineActions methods, while list taps arrive through onItemClick. The
 * user flows one way: onStart and the EventBus handlers push a user or null into MineViewModel,
 * and the single observer set in onActivityCreated rebinds the header and rebuilds the list on
 * each change. The model must exist before onStart reads it, which holds because onActivityCreated
 * runs first in the fragment lifecycle.
 */
package me.justin.douliao.mine;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.about.ConnectUsActivity;
import me.justin.douliao.admin.AdminActivity;
import me.justin.douliao.admin.WithDrawApproveListActivity;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.base.ContainerActivity;
import me.justin.douliao.databinding.FragmentMineBinding;
import me.justin.douliao.edit.WriteStoryNavigator;
import me.justin.douliao.event.UserLoginEvent;
import me.justin.douliao.event.UserLogoutEvent;
import me.justin.douliao.event.UserUpdateEvent;
import me.justin.douliao.event.UserUpdateEvent2;
import me.justin.douliao.menu.MenuAdapter;
import me.justin.douliao.menu.MenuItem2;
import me.justin.douliao.mine.attention.MyAttentionUserActivity;
import me.justin.douliao.mine.favorite.MyFavoriteFragment;
import me.justin.douliao.mine.group.ChooseGroupActivity;
import me.justin.douliao.mine.group.GroupJoinHelper;
import me.justin.douliao.mine.income.MyIncomeActivity;
import me.justin.douliao.mine.mystory.MyStoryActivity;
import me.justin.douliao.pending.PendingListActivity;
import me.justin.douliao.settings.SettingsActivity;
import me.justin.douliao.story.storylist.StoryListFragment;
import me.justin.douliao.user.UserInfoActivity;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the current user's profile and a menu of personal entries.
 */
public class MineFragment extends BaseFragment implements MenuAdapter.OnItemClickListener, MineActions {

    /**
     * Fragment-scoped view model whose user value drives each header and menu rebind; assigned in
     * onActivityCreated.
     */
    MineViewModel model;
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every user change, because initRecyclerView runs inside
     * bindUser.
     */
    MenuAdapter adapter;
    GroupJoinHelper groupManager;

    private FragmentMineBinding binding;
    /**
     * Last decoration added to the list, kept so the next rebuild can remove it before adding its
     * own.
     */
    private DividerItemDecoration divider;

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupManager = new GroupJoinHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so subscriptions follow the view's
        // lifetime; each handler ends in a rebind that writes to the binding's views.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        // Makes this fragment the layout's click target, so bound clicks reach the MineActions
        // methods.
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("我的");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance
        // comes back across configuration changes; it must be set before observeUser and onStart
        // use it.
        model = ViewModelProviders.of(this).get(MineViewModel.class);

        observeUser();
    }

    private void initRecyclerView() {
        // Runs on every user change and needs the fragment's view to exist, since it looks the
        // list up with getView().
        recyclerView = (RecyclerView) this.getView().findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        decoration.setDrawable(drawable);
        // Without removing the earlier decoration, dividers would stack once per user change; on
        // the first call divider is null and the new one is only added.
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        recyclerView.addItemDecoration(decoration);
        divider = decoration;

        // The adapter starts with a null list; only the logged-in branch of bindUser gives it
        // items.
        adapter = new MenuAdapter(null, this);
        recyclerView.setAdapter(adapter);
    }

    private void observeUser() {
        // Dropping earlier observers first means a repeated observeUser call never leaves two
        // observers each rebinding the screen.
        model.user.removeObservers(this);
        // observe(this, ...) ties delivery to the fragment's lifecycle; the raw Observer receives
        // Object, so onChanged casts it to User.
        model.user.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                bindUser((User)o);
            }

            public void bindUser(@Nullable User user) {
                // The list is rebuilt before either branch, so a logout also swaps in a fresh
                // adapter holding the null list, dropping the previous menu entries.
                initRecyclerView();

                if (user != null) { // already logged in
                    binding.setUser(user);

                    binding.nickName.setText(user.getNickName());
                    binding.signature.setText(user.getSignature());
                    GlideHelper.with(MineFragment.this).load(user.getAvatarUrl())
                            .placeholder(R.drawable.default_avatar).into(binding.avatar);
                    // buildMenuItems reads roles from UserSession's current user, not from this
                    // user argument, so the session must be logged in here. Example: an admin with
                    // neither extra role gets 10 entries, the pending item plus the 9 every
                    // logged-in user sees.
                    adapter.setItems(buildMenuItems(user.isAdmin()));
                } else {
                    // Logged out: the header falls back to placeholder text and the default
                    // avatar, and the menu stays as the empty new adapter left it.
                    binding.nickName.setText("您还没有登录");
                    binding.signature.setText("一句话介绍自己");
                    binding.avatar.setImageResource(R.drawable.default_avatar);
                }
            }
        });
    }

    @Override
    public void onEmptyClick(View view) {
    }

    @Override
    public void onDraftsClick() {
        ContainerActivity.start(getActivity(), "我的草稿", DraftListActivityFragment.class);
    }

    @Override
    public void onCreateClick() {
        WriteStoryNavigator.launchWriteStory(this);
    }

    @Override
    public void onPendingClick() {
        PendingListActivity.start(this);
    }

    @Override
    public void onProfileClick(View view) {
        // The profile screen opens only when requireLogin returns true, and the current user is
        // read after that check.
        if (UserSession.requireLogin(this)) {
            User user = UserSession.getCurrentUser();
            UserInfoActivity.start(getActivity(), user);
        }
    }

    @Override
    public void onFollowingClick(View view) {
        MyAttentionUserActivity.startAttentionList(this);
    }

    @Override
    public void onFansClick(View view) {
        MyAttentionUserActivity.startFansList(this);
    }

    @Override
    public void onIncomeClick(View view) {
        MyIncomeActivity.start(this);
    }

    @Override
    public void onGroupClick(View view) {
        if (UserSession.requireLogin(this)) {
            ChooseGroupActivity.start(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so profile changes made on other screens show on return; when
        // logged out the model is left alone and only UserLogoutEvent clears it.
        if (UserSession.isLoggedIn()) {
            model.setUser(UserSession.getCurrentUser());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the resulting rebind needs since it
     * touches views; this variant takes the user carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserUpdateEvent event) {
        model.setUser(event.getUser());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserUpdateEvent2 event) {
        if (UserSession.isLoggedIn()) {
            model.setUser(UserSession.getCurrentUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginEvent event) {
        model.setUser(event.getUser());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLogoutEvent event) {
        // A null user drives the logged-out branch of bindUser.
        model.setUser(null);
    }

    /**
     * Builds the menu in a fixed order: optional role entries first (ids 11, 12, 13), then create
     * and drafts, a divider, works, collections and purchases, a divider, contact and about. Nine
     * entries are always present, so a user holding all three roles gets 12. It calls
     * getCurrentUser() with no null check, so it needs a logged-in session.
     */
    List<MenuItem2> buildMenuItems(boolean admin) {
        List<MenuItem2> items = new ArrayList<>();

        if(admin){
            MenuItem2 pending = new MenuItem2(11, "待签发");
            items.add(pending);
        }

        if (UserSession.getCurrentUser().hasWithDrawApproveRole()) {
            MenuItem2 withdrawApprove =
                    new MenuItem2(12, "提现审批");
            items.add(withdrawApprove);
        }

        if (UserSession.getCurrentUser().hasStatisticsRole()) {
            MenuItem2 statistics =
                    new MenuItem2(13, "管理员");
            items.add(statistics);
        }


        MenuItem2 create = new MenuItem2(1, "我要创作");
        items.add(create);
        MenuItem2 drafts = new MenuItem2(2, "我的草稿");
        items.add(drafts);

        // DIVIDER is one static constant added twice, splitting the list into three groups.
        items.add(MenuItem2.DIVIDER);
        MenuItem2 works = new MenuItem2(3, "我的作品");
        items.add(works);
        MenuItem2 collections = new MenuItem2(4, "我的收藏");
        items.add(collections);
        MenuItem2 purchases = new MenuItem2(6, "我的购买");
        items.add(purchases);

        items.add(MenuItem2.DIVIDER);
        MenuItem2 contact = new MenuItem2(7, "联系我们");
        items.add(contact);
        // About carries id 5 though it is listed last; onItemClick dispatches on ids, not
        // positions, so list order and ids can change independently.
        MenuItem2 features = new MenuItem2(5, "关于");
        items.add(features);

        return items;
    }

    @Override
    public void onItemClick(MenuItem2 item, int position) {
        // Each case number matches an id given in buildMenuItems; any type with no case does
        // nothing.
        switch (item.type) {
            case 1: // create
                WriteStoryNavigator.launchWriteStory(this);
                break;
            case 11: // pending
                PendingListActivity.start(this);
                break;
            case 13: // administration
                AdminActivity.launch(this);
                break;

            case 12: // withdraw approve
                WithDrawApproveListActivity.launch(this);
                break;

            case 2: // drafts
                ContainerActivity.start(getActivity(), "我的草稿", DraftListActivityFragment.class);
                break;
            case 3: // works
                MyStoryActivity.start(getActivity());
                break;
            case 4: // collections
                ContainerActivity.start(getActivity(), "我的收藏", MyFavoriteFragment.class);
                break;
            // The about entry, id 5, opens SettingsActivity.
            case 5: // about
                SettingsActivity.start(getContext());
                break;
            case 6: // purchases
                // Purchases reuse StoryListFragment inside ContainerActivity, with a title that
                // differs from the menu label.
                ContainerActivity.start(getActivity(), "购买记录", StoryListFragment.class);
                break;
            case 7: // contact
                ConnectUsActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "MineFragment fragment onResume");
    }

    private void showJoinedChannelDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您已经加入了小组" + UserSession.getCurrentUser().joinedChannel.getChannelName())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        groupManager.showJoinDialog();
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
