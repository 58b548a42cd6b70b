package me.justin.douliao.story;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.ShowChildStoryListBinding;

/**
 * 查看投稿
 */
public class ShowChildStoryListActivity extends BaseActivity implements StoryListAdapter.OnStoryClickListener, StoryListView {

    /**
     * A return from the pager screen with this code triggers a refresh.
     */
    private static final int REQUEST_CODE = 100;
    private ShowChildStoryListBinding binding;
    private SwipeRefreshLayout swipeRefresh;
    private StoryListAdapter adapter;
    private StoryListPresenter presenter;
    private Story story;
    private long storyId;

    /**
     * @param fragment    当前页面
     * @param story       传递一个投稿实体
     * @param requestCode RequestCode
     */
    public static void start(Fragment fragment, Story story, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ShowChildStoryListActivity.class);
        intent.putExtra("story", story);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be set before setupViews, which reads all of its views through it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());

        initToolbar();
        setToolbarTitle("查看投稿");
        // setupViews only installs listeners; they use presenter when triggered, and presenter is
        // created below.
        setupViews();
        story = getIntent().getParcelableExtra("story");
        storyId = story.getStoryId();
        // A story id of 0 closes the screen before any load starts.
        if (storyId == 0) {
            finish();
            return;
        }
        presenter = new StoryListPresenter(this, storyId);
        presenter.refresh();
        setupListeners();
    }

    private void setupViews() {

        swipeRefresh = binding.swipeRefresh;
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        adapter = new StoryListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        layoutManager.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext2(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(new cn.finalteam.loadingviewfinal.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                presenter.loadNextPage();
            }
        });
        cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView loadingView =
                cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle.getAVLoadMoreViewFactory(this);
        loadingView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        binding.recyclerView.setLoadMoreView(loadingView);
    }

    private void setupListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_child_story_list;
    }

    @Override
    public void showStories(List<Story> stories) {
        swipeRefresh.setRefreshing(false);
        // An empty list closes the screen after the toast.
        if (stories.size() == 0) {
            ToastUtils.showShortToast(this, "没有投稿!");
            finish();
            return;
        }
        // A full page means more may follow, so load-more stays on; fewer marks the last page.
        if (stories.size() == StoryListPresenter.PAGE_SIZE) {
            binding.recyclerView.setHasLoadMore(true);
        } else {
            binding.recyclerView.setHasLoadMore(false);
        }
        adapter.setStories(stories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        swipeRefresh.setRefreshing(false);
        ToastUtils.showShortToast(getContext2(), error);
    }

    @Override
    public void appendStories(List<Story> stories) {
        // The same rule as in showStories: only a full page keeps load-more on.
        if (stories.size() == StoryListPresenter.PAGE_SIZE) {
            binding.recyclerView.setHasLoadMore(true);
        } else {
            binding.recyclerView.setHasLoadMore(false);
        }
        adapter.getStories().addAll(stories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Story story) {
        // The cast requires the adapter's list to be an ArrayList; presenter.page lets the pager
        // screen continue paging from the same point.
        ShowChildStoryActivity.start(this, REQUEST_CODE, this.story, (ArrayList<Story>) adapter
                .getStories(), position, presenter.page);
    }

    @Override
    public void onAvatarClick(int position, Story story) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the pager screen reloads the list, whatever resultCode is; an award
        // there is handed on to the story page.
        if (requestCode == REQUEST_CODE) {
            presenter.refresh();
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
