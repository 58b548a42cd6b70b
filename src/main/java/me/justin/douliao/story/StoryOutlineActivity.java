/*
 * Shows a story's outline screen: an author header with a follow button, the story title, and an
 * expandable list of stories grouped by level. start hands over the story in the intent and the
 * outline through the static outlineStories. onCreate checks both and wires up the header and the
 * list. loadOutline then has StoryOutLineViewModel group the outline, and showOutline builds the
 * OutlineAdapter on the main thread. Clicking a story opens ShowStoryActivity2 with the whole
 * outline, and follow clicks go through AttentionService.
 */
package me.justin.douliao.story;

import io.reactivex.functions.Consumer;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.attention.AttentionService;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.databinding.StoryOutlineBinding;
import me.justin.douliao.mine.home.UserHomeActivity;
import me.justin.douliao.story.bean.LevelGroupStory;
import me.justin.douliao.user.bean.User;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StoryOutlineActivity extends BaseActivity {

    /**
     * Static, so every instance shares it; start replaces it and nothing here clears it.
     */
    private static List<Story> outlineStories;
    Story story;
    RecyclerView recyclerView;
    StoryOutLineViewModel viewModel;
    OutlineAdapter adapter;
    StoryOutlineBinding binding;
    AttentionService attentionHelper;
    AttentionButton attentionButton;

    public static void start(Context context, Story story, List<Story> outline) {
        Intent intent = new Intent(context, StoryOutlineActivity.class);
        intent.putExtra("story", story);
        outlineStories = outline;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        story = getIntent().getParcelableExtra("story");
        // Both checks finish the activity and return before any view or view model is set up, so
        // the rest of onCreate can rely on having a story and an outline.
        if (outlineStories == null) {
            ToastUtils.showLongToast(this, "没有大纲数据!");
            finish();
            return;
        }
        if (story == null) {
            ToastUtils.showLongToast(this, "参数为null!");
            finish();
            return;
        }

        attentionHelper = new AttentionService(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_story_outline);

        initToolbar();
        setToolbarTitle("故事大纲");

        binding.contentBinding.authorInfo.setStory(story);
        attentionButton = binding.contentBinding.authorInfo.followButton;
        binding.contentBinding.authorInfo.setHandler(new OnStoryClickListener() {
            @Override
            public void onFollowClick(View view) {
                toggleFollow();
            }

            @Override
            public void onAuthorClick(View view) {
                // Builds the profile from the story's author fields, so getAuthor() must be
                // non-null here.
                User user = new User();
                user.setUserId(story.userId);
                user.setAvatarUrl(story.getAuthor().getAvatar());
                user.setNickName(story.getAuthor().getNickName());
                user.setSignature(story.getAuthor().getSignature());
                user.setFollowed(story.getAuthor().isFollow);
                user.fansCount = story.getAuthor().fansCount;
                user.followCount = story.getAuthor().followCount;
                UserHomeActivity.start(getContext2(), user);
            }
        });


        // ViewModelProviders.of(this) returns the same view model across configuration changes;
        // the current story is set on it again in each onCreate.
        viewModel = ViewModelProviders.of(this).get(StoryOutLineViewModel.class);
        viewModel.setCurrentStory(story);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // This layout manager stays in place only until showOutline installs a new one along with
        // the adapter.
        DividerItemDecoration divider = new DividerItemDecoration(getContext2(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);

        loadOutline(viewModel);
        // bindTitle reads the story set on the view model above, so setCurrentStory must come
        // first.
        bindTitle(viewModel);

    }


    private void loadOutline(StoryOutLineViewModel viewModel) {
        // groupByLevel sorts outlineStories in place, so the list later passed to
        // ShowStoryActivity2 is in level order. The grouping runs off the main thread and its
        // result is delivered on the main thread.
        addDisposable(viewModel
                .loadLevelGroups(outlineStories)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LevelGroupStory>>() {
                    @Override
                    public void accept(List<LevelGroupStory> levelGroupStories) throws Exception {
                        // Only the first result builds an adapter; any later result is dropped.
                        if (adapter == null)
                            showOutline(levelGroupStories);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Load errors are ignored.
                    }
                }));
    }

    private void showOutline(List<LevelGroupStory> groupStories) {

        adapter = new OutlineAdapter(groupStories);
        adapter.setOnGroupClickListener(new com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(int group) {
                return false;
            }
        });
        adapter.setListener(new OutlineAdapter.OutlineListener() {
            @Override
            public void onStoryClicked(Story story) {
                // Opens reading mode with the full outline list rather than just the clicked
                // story's group.
                ShowStoryActivity2.start(getContext2(), story, (ArrayList<Story>) outlineStories);
            }
        });


        /**
         * Disable the item animator to prevent flashes when expanding and collapsing a group
         */
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext2());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The adapter's expansion state is saved only once the outline has been shown; before that
        // the adapter is null and nothing extra is stored.
        super.onSaveInstanceState(outState);

        /**
         * Need to call this method from your Activity or Fragment.
         */
        if (adapter != null)
            adapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onStart while the outline still loads asynchronously, so if the adapter
        // is not built yet, the saved expansion state is not applied.
        super.onRestoreInstanceState(savedInstanceState);

        /**
         * Need to call this method from your Activity or Fragment.
         */
        if (adapter != null)
            adapter.onRestoreInstanceState(savedInstanceState);
    }


    public void bindTitle(StoryOutLineViewModel viewModel) {
        // Reads the view model's story rather than the field, which onCreate set to the same
        // object.
        Story story = viewModel.getCurrentStory();
        binding.contentBinding.title.setText(story.getTitle());
    }

    private void toggleFollow() {
        // Shows loading before the request, which toggles from the author's current isFollow; both
        // result handlers rebind the header afterwards.
        attentionButton.showLoading();
        addDisposable(attentionHelper
                .toggleAttention(story.getAuthor().isFollow, story.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean follow) throws Exception {
                        // The new state comes from the service result, not from negating the old
                        // flag.
                        story.getAuthor().setFollow(follow);
                        binding.contentBinding.authorInfo.setStory(story);
                        // executePendingBindings applies the binding now instead of at the next
                        // frame.
                        binding.contentBinding.authorInfo.executePendingBindings();
                    }
                }, e -> {
                    // On failure the unchanged story is rebound so the header again shows the
                    // existing follow state, and then the error message is shown as a toast.
                    binding.contentBinding.authorInfo.setStory(story);
                    binding.contentBinding.authorInfo.executePendingBindings();
                    showError(e);
                }));
    }

    private void showError(Throwable e) throws Exception {

        ToastUtils.showLongToast(
                getApplicationContext(), e.getMessage());
    }
}
