/*
 * Shows the user's favorites in a pull-to-refresh list. Once the activity exists, it gets
 * MyFavoriteViewModel, wires a RecyclerView to StoryListAdapter and subscribes to the paged list
 * stream, so each new PagedList is submitted to the adapter. It also observes the load state to
 * toggle the refresh indicator and to show failures as toasts. Pulling to refresh calls
 * viewModel.retry(), which invalidates the current data source, and a tap on a story opens
 * ShowStoryActivity.
 */
package me.justin.douliao.mine.favorite;

import io.reactivex.functions.Consumer;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.mine.userhome.StoryListAdapter;
import me.justin.douliao.story.ShowStoryActivity;

public class MyFavoriteFragment extends BaseFragment implements StoryListAdapter.StoryClickListener {

    private MyFavoriteViewModel viewModel;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    StoryListAdapter adapter;

    public static MyFavoriteFragment newInstance() {
        return new MyFavoriteFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_favorite_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get fragment ViewModel
        viewModel = ViewModelProviders.of(this).get(MyFavoriteViewModel.class);
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        setupRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyFavoriteFragment.this.refresh();
            }
        });
        // The indicator is shown right away because no state exists yet until the paged list
        // subscription creates the first data source.
        refreshLayout.setRefreshing(true);
        // The fragment is the lifecycle owner, so state updates only arrive while the fragment is
        // started.
        viewModel.loadState.observe(this,i->onLoadStateChanged(i));
    }

        /**
         * SUCCESS and RUNNING are matched by reference to the shared constants. Failures are
         * detected with isFailed(), and any other value leaves the indicator unchanged.
         */
        private void onLoadStateChanged(ApiResult i) {
        if (i==ApiResult.SUCCESS_RESULT)
            refreshLayout.setRefreshing(false);
        else if (i == ApiResult.RUNNING_RESULT)
            refreshLayout.setRefreshing(true);
        else if (i.isFailed()) {
            refreshLayout.setRefreshing(false);
            ToastUtils.showShortToast(getContext(),i.message);
        }
    }

    // Setup recyclerView, recyclerView adapter, subscribe pagedList
    void setupRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        adapter = new StoryListAdapter();
        adapter.setClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Subscribing here is what makes the builder create the first data source and load page 0.
        // This must follow setAdapter, because the consumer submits lists to the adapter.
        observePagedList();
    }

    @Override
    public void onItemClick(int position, Story story) {
        // Receives the Story captured when the row was bound, along with the position at the time
        // of the click.
        ShowStoryActivity.start(getActivity(),story,null,story.getTitle());
    }

    /**
     * Does nothing, but the adapter still reports the long click as handled, because a listener is
     * set.
     */
    @Override
    public void onItemLongClick(int position, Story story) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void observePagedList() {
        addDisposable(viewModel.pagedList.subscribe(new Consumer<PagedList<Story>>() {
            @Override
            public void accept(PagedList<Story> stories) throws Exception {
                // submitList diffs against the previous list with the adapter's callback, so a
                // refresh updates rows instead of rebuilding every one.
                MyFavoriteFragment.this.adapter.submitList(stories);
            }
        },e-> onPagedListError(e) ));
    }

    /**
     * Catches errors from the paged list stream itself. Request failures arrive separately as
     * failure states through loadState.
     */
    private void onPagedListError(Throwable e) throws Exception {
        ToastUtils.showShortToast(getContext(),e.getMessage());
    }

    /**
     * The indicator is not cleared here. It follows the RUNNING and SUCCESS states that the new
     * data source posts.
     */
    void refresh() {
        viewModel.retry();
    }
}
