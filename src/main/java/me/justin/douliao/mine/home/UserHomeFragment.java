/*
 * Shows a user's profile card, a follow button and that user's stories. The User arrives in the
 * fragment arguments and is bound at once. After the view exists, it obtains the ViewModel, wires
 * the button, builds the list and starts two loads: one that refreshes the profile and one that
 * fills the adapter. The user field is shared state. loadData replaces it with the server copy,
 * and toggleFollow reads and flips its followed flag, with button state 1 meaning followed and 0
 * not followed. Every subscription is handed to addDisposable.
 */
package me.justin.douliao.mine.home;

import io.reactivex.functions.Consumer;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentUserHomeBinding;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserHomeFragment extends BaseFragment {

    private User user;
    FragmentUserHomeBinding binding;
    private RecyclerView recyclerView;
    StoryListAdapter adapter;
    AttentionButton attentionButton;
    UserHomeViewModel viewModel;


    public static UserHomeFragment newInstance(User user) {
        Bundle args = new Bundle();
        // The key "mUser" must match the one read back in onCreate.
        args.putParcelable("mUser", user);
        UserHomeFragment fragment = new UserHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = getArguments().getParcelable("mUser");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_home, container, false);
        binding.setUser(user);
        // The follow button sits inside the nested user card layout, so it is reached through
        // userCard.
        attentionButton = binding.userCard.attentionButton;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same ViewModel instance is returned for as long as the
        // fragment's ViewModel store keeps it.
        viewModel = ViewModelProviders.of(this).get(UserHomeViewModel.class);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user field when clicked, so after loadData replaces it the click uses
                // the server-loaded user.
                toggleFollow(user.getUserId());
            }
        });
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        // getView is non-null here because this runs from onViewCreated.
        recyclerView = getView().findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new StoryListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new StoryListAdapter.StoryClickListener() {
            @Override
            public void onStoryClick(int position, Story story) {
                // The cast requires the adapter's list to be an ArrayList; any other List would
                // throw ClassCastException. The screen title is built from the author's nickname.
                ShowStoryActivity.start(getContext(), story, (ArrayList<Story>) adapter.getStories(), String.format("%s的故事", story.getAuthor().getNickName()));
            }
        });
    }

    void loadData() {
        // loadUser only subscribes on the io scheduler, so the result is moved to the main thread
        // here before touching the binding; loadStories already observes on the main thread inside
        // the ViewModel.
        addDisposable(viewModel.loadUser(user.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                onUserLoaded(user);
            }

            public void onUserLoaded(User user) throws Exception {
                // Replacing the field means later follow toggles use the followed flag computed by
                // loadUser.
                UserHomeFragment.this.user = user;
                binding.setUser(user);
                binding.executePendingBindings();

            }
        }, e -> showLoadError(e)));
        addDisposable(viewModel.loadStories(user.getUserId()).subscribe(new Consumer<StoryList>() {
            @Override
            public void accept(StoryList storyList) throws Exception {
                onStoryListLoaded(storyList);
            }

            public void onStoryListLoaded(StoryList storyList) throws Exception {
                // A null or empty result leaves the adapter untouched, so it keeps zero rows
                // rather than receiving an empty list; getStoryList must be non-null whenever
                // storyList is.
                if (storyList != null && storyList.getStoryList().size() > 0) {
                    adapter.setStories(storyList.getStoryList());
                }
            }
        }, e -> showLoadError(e)));
    }

    private void showLoadError(Throwable e) throws Exception {
        ToastUtils.showLongToast(getContext(), e.getMessage());
    }


    public void toggleFollow(String userId) {
        // When no login is available, nothing is sent and the button keeps its current state.
        if (!UserSession.requireLogin(this)) {
            return;
        }
        // The button shows loading until a response or error handler sets its state.
        attentionButton.showLoading();
        // The direction is chosen from the current followed flag: not followed sends follow,
        // followed sends unfollow.
        if (!user.isFollowed()) {
            addDisposable(viewModel.follow(userId).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            onFollowResponse(baseResponse);
                        }

                        public void onFollowResponse(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.isSuccess()) {
                                user.setFollowed(true);
                                attentionButton.setState(1);
                                binding.setUser(user);
                                binding.executePendingBindings();
                            }
                        }
                    }, e -> onFollowError(e)
            ));
        } else {
            addDisposable(viewModel.unfollow(userId).subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            onUnfollowResponse(baseResponse);
                        }

                        public void onUnfollowResponse(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.isSuccess()) {
                                user.setFollowed(false);
                                attentionButton.setState(0);
                                binding.setUser(user);
                                binding.executePendingBindings();
                            }
                        }
                    }, e -> onUnfollowError(e)
            ));
        }
    }

    /**
     * An ApiException with code "000024" is treated as the follow having taken effect; any other
     * error puts the button back to 0. A toast with the error message is shown in every case, and
     * code must be non-null.
     */
    private void onFollowError(Throwable e) throws Exception {
        if (e instanceof ApiException) {
            if (((ApiException) e).code.equals("000024")) {
                user.setFollowed(true);
                attentionButton.setState(1);
                binding.setUser(user);
                binding.executePendingBindings();
            } else {
                attentionButton.setState(0);
            }
        } else {
            attentionButton.setState(0);
        }
        ToastUtils.showLongToast(getContext(), e.getMessage());
    }

    /**
     * Mirrors onFollowError. Code "000024" is treated as a completed unfollow, and other
     * errors put the button back to 1.
     */
    private void onUnfollowError(Throwable e) throws Exception {
        if (e instanceof ApiException) {
            if (((ApiException) e).code.equals("000024")) {
                user.setFollowed(false);
                attentionButton.setState(0);
                binding.setUser(user);
                binding.executePendingBindings();
            } else {
                attentionButton.setState(1);
            }
        } else {
            attentionButton.setState(1);
        }
        ToastUtils.showLongToast(getContext(), e.getMessage());
    }
}
