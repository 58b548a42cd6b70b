/*
 * Shows the stored notifications in a list and keeps it in step with a LiveData from
 * MessageViewModel. It also handles taps, long presses and deletes. onCreateView builds the
 * binding and the NotificationAdapter first, and onActivityCreated runs after it, so the observer
 * it registers always finds both fields set. Each emitted list replaces the adapter's contents, or
 * shows the empty view when it is null or empty. Row and avatar taps go through the ItemListener
 * field to open a story or an author's home page. Deletes go through a confirm dialog to the view
 * model, and the list changes only when the observed LiveData emits again.
 */
package me.justin.douliao.home.message;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentMessageListBinding;
import me.justin.douliao.db.entity.NotificationEntity;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessageFragment extends BaseFragment {

    private FragmentMessageListBinding binding;

    NotificationAdapter adapter;
    /**
     * Callbacks the adapter sends from its rows. pos is the holder's adapter position taken at
     * click time, and notification is the entity the row was bound to.
     */
    public interface ItemListener {
        void onItemLongClick(int pos);
        void onItemClick(int pos, NotificationEntity notification);
        void onAuthorClick(int pos, NotificationEntity notification);
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its LiveData come back after a configuration change.
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        observeNotifications(viewModel);
    }

    MessageViewModel viewModel;

    private void observeNotifications(MessageViewModel viewModel) {
        // The fragment is the lifecycle owner, so updates arrive only while it is started, and the
        // observation ends when it is destroyed.
        viewModel.getNotifications().observe(this, new Observer<List<NotificationEntity>>() {
            @Override
            public void onChanged(@Nullable List<NotificationEntity> notifications) {
                showNotifications(notifications);
            }

            public void showNotifications(@Nullable List<NotificationEntity> notifications) {
                // The view model starts out holding null, so the first delivery shows the empty
                // view until the stored list arrives. A list with zero items is handled the same
                // way.
                if (notifications != null && notifications.size() > 0) {
                    adapter.submitNotifications(notifications);
                    binding.emptyView.setVisibility(View.GONE);
                } else {
                    adapter.clearNotifications();
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message_list, container, false);
        Context context = binding.list.getContext();
        RecyclerView recyclerView = binding.list;
        adapter = new NotificationAdapter(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Draws a divider between rows using the list_divider drawable in place of the default
        // one.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.list.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("消息");
        // The inflated menu provides action_delete_all. It is inflated again each time the view is
        // created.
        getToolbar().inflateMenu(R.menu.menu_message);

        getToolbar().setOnMenuItemClickListener((MenuItem item) -> {
            return onMenuItemSelected(item);
        });
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_all) {
            confirmDeleteAll();
        }
        // Returns false for every item, including the one it handled.
        return false;
    }

    /**
     * Deletion runs only on the positive button. The repository call is lazy, so nothing is
     * deleted until the subscribe() below. The row leaves the screen only when the observed
     * LiveData emits a list without it.
     */
    private void confirmDeleteItem(int id) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        viewModel.deleteNotification(id).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Same flow as confirmDeleteItem, but clears every stored notification. Cancel does nothing.
     */
    private void confirmDeleteAll() {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否全部删除?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        viewModel.deleteAllNotifications().observeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "MessageFragment fragment onResume");
    }


    /**
     * Row callbacks handed to NotificationAdapter in onCreateView. As a field initializer, it
     * already exists before onCreateView runs.
     */
    ItemListener listener = new ItemListener() {
        @Override
        public void onItemClick(int pos, NotificationEntity notification) {

            // Only these six types carry a story. Taps on any other type are ignored.
            switch (notification.type) {
                case 100001:
                case 100003:
                case 100005:
                case 101003:
                case 100009:
                case 101001:
                    // story is filled in by the adapter when the row is bound and its JSON parses,
                    // so a row whose parse failed opens nothing.
                    if (notification.story != null) {
                        ShowStoryActivity.start(getActivity(), notification.story, null, "故事详情", true);
                    }
                    break;
                default:
            }
        }

        @Override
        public void onItemLongClick(int pos) {
            // Looks up the entity from the position passed at press time, because the long-click
            // listener is set once per view holder and captures no entity.
            NotificationEntity entity = adapter.getNotification(pos);
            confirmDeleteItem(entity.id);
        }

        @Override
        public void onAuthorClick(int pos, NotificationEntity notification) {
            switch (notification.type) {
                case 100001:
                case 100003:
                case 100005:
                case 101003:
                case 100009:
                case 101001:
                    // Parses obj1 as the Author and obj2 as the Story again, independently of
                    // bind. Malformed JSON, or a null obj1 that Gson turns into a null author,
                    // throws and is caught here, so the tap then does nothing.
                    try {
                        Gson gson = new Gson();
                        Story story = gson.fromJson(notification.obj2, Story.class);
                        Author author = gson.fromJson(notification.obj1, Author.class);
                        notification.story = story;
                        notification.author = author;

                        // Copies the author's fields into a User, which is the type
                        // UserHomeActivity.start takes.
                        User user = new User();
                        user.setUserId(author.getUserId());
                        user.setAvatarUrl(author.getAvatar());
                        user.setNickName(author.getNickName());
                        user.setSignature(author.getSignature());
                        user.setFollowed(author.isFollow);
                        UserHomeActivity.start(getContext(), user);
                    } catch (Exception e) {

                    }
                    break;
                default:
            }
        }
    };
}
