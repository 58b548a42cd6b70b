package me.justin.douliao.story.child;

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
 * Lists the child stories of one parent story, passed in as the "story" extra, and closes itself
 * when there is nothing to show.
 */
public class ShowChildListActivity extends BaseActivity implements ChildStoryAdapter.ChildStoryClickListener, ChildStoryView {

    private SwipeRefreshLayout refreshLayout;

    private ChildStoryPresenter presenter;

    private ShowChildStoryListBinding binding;
    private ChildStoryAdapter adapter;
    private List<Story> storyList = new ArrayList<>();
    private long storyId;
    private Story story;

    /**
     * Started for a result, so the calling fragment receives onActivityResult with requestCode
     * when this screen finishes.
     */
    public static void start(Fragment fragment, Story story, int requestCode) {

        Intent intent = new Intent(fragment.getContext(), ShowChildListActivity.class);
        intent.putExtra("story", story);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_child_story_list);
        initToolbar();
        setToolbarTitle("已经获得悬赏的故事");

        // Builds the refresh listener, adapter and list before the presenter loads, so showStories
        // finds adapter and refreshLayout already set.
        setupList();

        story = getIntent().getParcelableExtra("story");
        storyId = story.getStoryId();

        // A story id of zero gives nothing to query, so the screen closes before any request is
        // made.
        if (storyId == 0) {
            finish();
            return;
        }

        presenter = new ChildStoryPresenter(this, storyId);
        presenter.loadStories();

        initData();

    }

    /**
     * Sets up pull-to-refresh and the story list with its layout manager, divider and adapter.
     */
    private void setupList() {

        refreshLayout = binding.swipeRefresh;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs the full reload, which resets the presenter's page to zero.
                presenter.loadStories();
            }
        });

        adapter = new ChildStoryAdapter(this);

        LinearLayoutManager m = new LinearLayoutManager(getContext2());
        m.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(m);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext2(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public void showStories(List<Story> stories) {
        // The spinner stops on every result, including the empty case that closes the screen.
        refreshLayout.setRefreshing(false);
        // An empty list means there are no contributions, so the user gets a toast and the screen
        // closes.
        if (stories.size() == 0) {
            ToastUtils.showShortToast(this, "没有投稿!");
            finish();
            return;
        }
        // setStories already dispatches diff updates; notifyDataSetChanged then rebinds every row
        // as well.
        storyList = stories;
        adapter.setStories(stories);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showError(String message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(getContext2(), message);
    }

    @Override
    public void showMoreStories(List<Story> stories) {
        List<Story> all = new ArrayList<>(storyList);
        all.addAll(stories);
        storyList = all;

        adapter.setStories(all);
        adapter.notifyDataSetChanged();

    }


    private void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_child_story_list;
    }


    @Override
    public void onStoryClick(int position, Story story) {

    }

    @Override
    public void onAvatarClick(int position, Story story) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
