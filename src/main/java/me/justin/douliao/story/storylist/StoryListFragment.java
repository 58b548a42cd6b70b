/*
 * Hosts the story list screen: a swipe-to-refresh layout around a load-more RecyclerView backed by
 * StoryListAdapter. In onActivityCreated it gets a StoryListViewModel through its Factory, wires
 * pull-to-refresh to viewModel.refresh and the list end to viewModel.loadMore, then observes three
 * LiveData values. The story list goes into the adapter, hasMore turns load-more on or off, and
 * state drives the refresh spinner and error toasts. The views must be found and the adapter
 * created before observeViewModel runs, because the observers write straight into them.
 */
package me.justin.douliao.story.storylist;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.story.ShowStoryActivity;

public class StoryListFragment extends BaseFragment implements StoryListAdapter.OnStoryClickListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerViewFinal recyclerView;
    StoryListAdapter adapter;
    private StoryListViewModel viewModel;

    public static StoryListFragment newInstance() {
        return new StoryListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The factory is used only when no StoryListViewModel exists yet for this fragment. The
        // constructor it calls starts the first page load, so no initial refresh is called here.
        StoryListViewModel.Factory factory = new StoryListViewModel.Factory(
                getActivity().getApplication(), new StoryRepository());
        viewModel = ViewModelProviders.of(this, factory)
                .get(StoryListViewModel.class);

        refreshLayout = getView().findViewById(R.id.swipe_refresh);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
            }
        });
        // The spinner shows from the start. The state observer turns it off once the latest state
        // is a success or a failure, including when a retained ViewModel has already finished
        // loading.
        refreshLayout.setRefreshing(true);
        observeViewModel();
    }

    void initRecyclerView() {
        recyclerView = getView().findViewById(R.id.recycler_view);
        adapter = new StoryListAdapter();
        adapter.setOnStoryClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadingView =
                cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(activity);
        loadingView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLoadMoreView(loadingView);
        // setHasLoadMore, called from the hasMore observer, turns this trigger on or off.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                viewModel.loadMore();
            }
        });
    }

    @Override
    public void onStoryClick(int position, Story story) {
        // Opens the story screen with the tapped story and its title as arguments.
        ShowStoryActivity.start(getActivity(), story, null, story.getTitle());
    }

    /**
     * The fragment is always the adapter's listener, so the adapter reports every long press as
     * handled even though nothing happens here.
     */
    @Override
    public void onStoryLongClick(int position, Story story) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void observeViewModel() {
        viewModel.storyListLiveData.observe(this, new Observer<List<Story>>() {
            @Override
            public void onChanged(@Nullable List<Story> stories) {
                updateStories(stories);
            }

            public void updateStories(@Nullable List<Story> stories) {
                // The ViewModel posts the same list instance each time, and the adapter copies it,
                // which is what lets the diff see what changed.
                adapter.setStories(stories);
            }
        });
        viewModel.hasMore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasMore) {
                updateHasMore(hasMore);
            }

            public void updateHasMore(@Nullable Boolean hasMore) {
                recyclerView.setHasLoadMore(hasMore);
            }
        });
        viewModel.state.observe(this, e -> handleState(e));
    }

    /**
     * RUNNING and SUCCESS are shared constants compared by identity. Failures are new instances
     * from ApiResult.failure, so they are recognised through isFailed. Any other value leaves the
     * spinner as it is.
     */
    private void handleState(ApiResult e) {
        if (e == ApiResult.SUCCESS_RESULT) {
            refreshLayout.setRefreshing(false);
        } else if (e == ApiResult.RUNNING_RESULT) {
            refreshLayout.setRefreshing(true);
        } else if (e.isFailed()) {
            refreshLayout.setRefreshing(false);
            // The toast shows the throwable's message, or the ViewModel's fixed network message
            // for a connection error.
            ToastUtils.showShortToast(getContext(), e.message);
        }
    }
}
