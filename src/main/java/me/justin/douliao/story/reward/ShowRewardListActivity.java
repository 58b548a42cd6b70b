package me.justin.douliao.story.reward;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.ShowChildStoryListBinding;
import me.justin.douliao.story.ShowStoryActivity;

//查看有赏金的故事
public class ShowRewardListActivity extends BaseActivity implements RewardStoryAdapter.RewardStoryClickListener, RewardStoryView {

    private SwipeRefreshLayout refreshLayout;

    private RewardStoryPresenter presenter;

    private ShowChildStoryListBinding binding;
    private RewardStoryAdapter adapter;
    private String channelCode;


    /**
     * Passed to the first load and never changed here; the presenter keeps its own page count.
     */
    private int page = 0;

    /**
     * Plain start with no result. The channel code decides which stories are listed.
     */
    public static void start(Fragment fragment, String channelCode) {

        Intent intent = new Intent(fragment.getContext(), ShowRewardListActivity.class);
        intent.putExtra("channelCode", channelCode);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_child_story_list);
        initToolbar();
        setToolbarTitle("有悬赏的故事");

        // The list and listeners are built before the channel check, so the adapter exists before
        // any result can arrive.
        setupList();

        channelCode = getIntent().getStringExtra("channelCode");

        // Without a channel code there is nothing to query, so the screen closes before a
        // presenter is created.
        if (channelCode == null) {
            finish();
            return;
        }

        presenter = new RewardStoryPresenter(this, channelCode);
        // The first load goes through loadPage, which reports through showMoreStories, so its
        // result is appended rather than replacing the list.
        presenter.loadPage(page);

        initData();

    }

    private void setupList() {

        refreshLayout = binding.swipeRefresh;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the presenter to page zero and reports through
                // showStories, which replaces the list.
                presenter.loadStories();
            }
        });

        adapter = new RewardStoryAdapter(this);

        LinearLayoutManager m = new LinearLayoutManager(getContext2());
        m.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(m);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext2(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);

        // Reaching the end of the list asks the presenter for the next page.
        binding.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                presenter.loadNextPage();
            }
        });
        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadMoreView = cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(this);
        loadMoreView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        binding.recyclerView.setLoadMoreView(loadMoreView);
    }


    @Override
    public void showStories(List<Story> stories) {
        refreshLayout.setRefreshing(false);
        // An empty refresh result closes the screen after a toast.
        if (stories.size() == 0) {
            ToastUtils.showShortToast(this, "没有投稿!");
            finish();
            return;
        }

        // A full page suggests more may follow. With PAGE_SIZE 20, a result of 20 keeps load-more
        // on and a result of 13 turns it off.
        if (stories.size() == RewardStoryPresenter.PAGE_SIZE) {
            binding.recyclerView.setHasLoadMore(true);
        } else {
            binding.recyclerView.setHasLoadMore(false);
        }
        adapter.setStories(stories);


    }

    @Override
    public void showError(String message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(getContext2(), message);
    }

    @Override
    public void showMoreStories(List<Story> stories) {
        // Same rule for appended pages. Here an empty page only turns load-more off and does not
        // close the screen.
        if (stories.size() == RewardStoryPresenter.PAGE_SIZE) {
            binding.recyclerView.setHasLoadMore(true);
        } else {
            binding.recyclerView.setHasLoadMore(false);
        }
        adapter.appendStories(stories);
    }

    @Override
    public void onStoryClick(int position, Story story) {
        ShowStoryActivity.start(this, story, null, "续写有赏");
    }

    @Override
    public void onAvatarClick(int position, Story story) {

    }

    private void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_child_story_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
