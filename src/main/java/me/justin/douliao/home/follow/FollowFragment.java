/*
 * Hosts the followed-activity list: a RecyclerView fed by FollowAdapter, with pull-to-refresh and
 * a load-more footer, and pages fetched through FollowViewModel. The binding is inflated in
 * onCreateView, the adapter and listeners are wired in onViewCreated, and the view model is
 * obtained and the first page requested in onActivityCreated, so the view exists before loading
 * starts. Each request's result is observed on the main thread. A refresh replaces the rows and a
 * load-more appends them, and each non-empty success turns the footer on or off from the page
 * size. Row taps open the story, and avatar taps open the author's home page.
 */
package me.justin.douliao.home.follow;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentFollowBinding;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.ShowStoryActivity;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FollowFragment extends BaseFragment implements FollowAdapter.OnFollowItemListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FollowViewModel viewModel;

    private String mParam1;
    private String mParam2;
    private FollowAdapter adapter;
    private FragmentFollowBinding binding;

    public FollowFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     */
    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and newInstance sets none, so both fields stay null when it is
        // used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_follow, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is both the Glide owner and the click listener for rows.
        adapter = new FollowAdapter(FollowFragment.this, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(llm);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Row separators use the app's list_divider drawable instead of the default one.
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(adapter);

        // A pull restarts from page 0 through the view model.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // The footer shown while a next page loads; reaching the end of the list calls loadMore
        // below.
        AVLoadMoreView loadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(activity);
        loadMoreView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        binding.recyclerView.setLoadMoreView(loadMoreView);
        binding.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                FollowFragment.this.loadMore();
            }
        });

        setToolbarTitle("关注");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model and its page index last across
        // recreation of the view.
        viewModel = ViewModelProviders.of(this).get(FollowViewModel.class);

        // Shows the spinner by hand, because the first load does not come from a pull.
        binding.swipeRefresh.setRefreshing(true);
        loadFirstPage();
    }

    /**
     * Resets the view model's page index and asks for page 0; the subscription is handed to
     * addDisposable.
     */
    private void loadFirstPage(){
        addDisposable(viewModel.refreshPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, this::onRefreshError));
    }

    /**
     * A null page leaves the current items and the load-more state as they were. A page
     * shorter than PAGE_SIZE, an empty one too, is taken as the last one. For example, 12 items with PAGE_SIZE 20
     * turns load-more off.
     */
    private void onRefreshSuccess(List<FollowItem> data) throws Exception {
        binding.swipeRefresh.setRefreshing(false);

        if (data != null){
            adapter.setItems(data);
            if (data.size() < FollowViewModel.PAGE_SIZE){
                binding.recyclerView.setHasLoadMore(false);
            }else{
                binding.recyclerView.setHasLoadMore(true);
            }
        }
    }

    /**
     * Stops the spinner and reports the error, and the rows and load-more state stay as they were.
     */
    private void onRefreshError(Throwable e) throws Exception {
        binding.swipeRefresh.setRefreshing(false);
        Log.e(tag, "refresh failed", e);
        ToastUtils.showLongToast(getContext(), e.getMessage());
    }

    /**
     * Asks for the page after the current index; if the request fails, the view model moves the
     * index back.
     */
    private void loadMore(){
        addDisposable(viewModel.loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreSuccess, this::onLoadMoreError));
    }

    /**
     * Hides both indicators first, so neither stays on whatever the page holds. A full page of 20
     * keeps load-more on, while 7 items turn it off.
     */
    private void onLoadMoreSuccess(List<FollowItem> data) throws Exception {
        binding.swipeRefresh.setRefreshing(false);
        binding.recyclerView.onLoadMoreComplete();

        if (data != null && !data.isEmpty()){
            adapter.appendItems(data);
            adapter.notifyDataSetChanged();
            if (data.size() < FollowViewModel.PAGE_SIZE){
                binding.recyclerView.setHasLoadMore(false);
            }else{
                binding.recyclerView.setHasLoadMore(true);
            }
        } else {
            // An empty page is the last one; this also ends the footer's loading.
            binding.recyclerView.setHasLoadMore(false);
        }
    }

    private void onLoadMoreError(Throwable e) throws Exception {
        binding.swipeRefresh.setRefreshing(false);
        // Ends the footer's loading, so reaching the end again asks for the same page.
        binding.recyclerView.onLoadMoreComplete();
        Log.e(tag, e.getMessage());
        ToastUtils.showLongToast(getContext(), e.getMessage());
    }

    @Override
    public void onStoryClick(int position, FollowItem item) {
        // Opens the story detail screen for the story carried by the row, with a fixed "story
        // details" title.
        ShowStoryActivity.start(getContext(), item.story, null, "故事详情");
    }

    @Override
    public void onAuthorClick(int position, FollowItem item) {
        // Builds a User from the followed author with id, avatar, name, signature and follow
        // state. The follow flag is true for items built by FollowItem's response constructor.
        Author author = item.author;
        User user = new User();
        user.setUserId(author.getUserId());
        user.setAvatarUrl(author.getAvatar());
        user.setNickName(author.getNickName());
        user.setSignature(author.getSignature());
        user.setFollowed(author.isFollow);

        UserHomeActivity.start(getContext(), user);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "FollowFragment fragment onResume");
    }

}
