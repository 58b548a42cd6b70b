/*
 * Loads and lists one category of the signed-in user's stories, chosen by the pageType argument
 * set in newInstance. onViewCreated gets a fragment-scoped MyStoryViewModel, shows the refresh
 * spinner, builds the list and calls loadStories, which also runs on each pull-to-refresh.
 * requestStories maps pageType to one of the view model's three observables. The subscription
 * either fills the adapter or shows the empty view. Only the approved list opens a story when an
 * item is tapped.
 */
package me.justin.douliao.mine.mystory;

import io.reactivex.Observable;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.mine.home.StoryListAdapter;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.user.UserSession;

/**
 * 作品列表（审核成功、待审核、已拒绝）
 */
public class MyStoryListFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView recyclerView;
    StoryListAdapter storyAdapter;

    MyStoryViewModel viewModel;

    SwipeRefreshLayout refreshLayout;

    View emptyView;

    private String titleKey;
    private String argument;

    /**
     * Stays 0 when no arguments are set, so a fragment created without newInstance shows the
     * approved list.
     */
    int pageType = 0; // 0: 审核成功列表 1：待审核列表 2: 已拒绝列表


    /**
     * index is stored under ARG_PARAM1 and read back into pageType in onCreate; title goes under
     * ARG_PARAM2 and ends up in argument.
     */
    public static MyStoryListFragment newInstance(int index, String title) {
        MyStoryListFragment fragment = new MyStoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        args.putString(ARG_PARAM2, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt(ARG_PARAM1);
            argument = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_story_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.include_empty_view);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so each of the three
        // pages gets its own instance and its own stateLiveData.
        viewModel = ViewModelProviders.of(this).get(MyStoryViewModel.class);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStories();
            }
        });
        // The spinner is switched on by hand for the first load because setRefreshing(true) does
        // not fire onRefresh; loadStories below switches it off.
        refreshLayout.setRefreshing(true);
        initRecyclerView();
        loadStories();
    }

    private void initRecyclerView() {
        // getView() is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the layout.
        recyclerView = getView().findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));

        recyclerView.addItemDecoration(divider);
        storyAdapter = new StoryListAdapter();
        recyclerView.setAdapter(storyAdapter);

        storyAdapter.setListener(new StoryListAdapter.StoryClickListener() {
            @Override
            public void onStoryClick(int position, Story story) {

                // Only the approved page (pageType 0) reacts, so taps on pending or rejected items
                // do nothing. The whole adapter list is passed along with the tapped story, and
                // the cast requires getStories to return an ArrayList.
                if (pageType == 0)
                    ShowStoryActivity.start(getContext(),
                            story,
                            (ArrayList<Story>) storyAdapter.getStories(),
                            String.format("%s的故事", story.getAuthor().getNickName()));
            }
        });
    }

    public Observable<StoryList> requestStories(String uid) {
        // pageType 0 gives approved stories, 1 gives pending ones, and any other value, such as 2,
        // gives rejected ones.
        if (pageType == 0)
            return viewModel.loadMyStories(uid);
        else if (pageType == 1)
            return viewModel.loadPendingStories(uid);

        return viewModel.loadRejectedStories(uid);
    }

    void loadStories() {
        // Each call, including every swipe refresh, starts a new subscription that is handed to
        // addDisposable. The callbacks run on the main thread because the view model's chains end
        // with observeOn(mainThread). A response with a failing code reaches the error consumer,
        // because the view model throws ApiException for it.
        addDisposable(requestStories(UserSession.getUserId2())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList storyList) throws Exception {
                        handleStories(storyList);
                    }

                    public void handleStories(StoryList storyList) throws Exception {
                        // On a null or empty result the adapter is cleared and the empty view is
                        // shown.
                        if (storyList == null || storyList.getStoryList().size() <= 0) {
                            storyAdapter.setStories(new ArrayList<Story>());
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            storyAdapter.setStories(storyList.getStoryList());
                            emptyView.setVisibility(View.GONE);
                        }

                        // Reached on both branches, so the spinner from onViewCreated or from a
                        // swipe stops after any result.
                        refreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadError(throwable);
                    }
                }));
    }

    private void showLoadError(Throwable throwable) throws Exception {
        ToastUtils.showLongToast(getContext(), throwable.getMessage());
        // Log rejects a null message, which many exceptions carry
        Log.e(tag, String.valueOf(throwable.getMessage()));

        // On error the adapter is not cleared, so stories from an earlier load stay in it while
        // the empty view is shown.
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
    }
}
