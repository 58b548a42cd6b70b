package me.justin.douliao.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Shows the child stories one StoryFragment per page, opening at the item tapped in the list
 * screen; reaching the last page loads the next page.
 */
public class ShowChildStoryActivity extends BaseActivity implements StoryFragment.OnBonusListener, StoryListView {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private SwipeRefreshLayout swipeRefresh;
    private StoryPagerAdapter pagerAdapter;
    private List<Story> stories;
    private StoryListPresenter presenter;
    private Story story;
    private long storyId;
    // 当前位置(点击时由列表页传过来)
    private int position = 0;

    /**
     * page is the list screen's current page, so further loads carry on from it; the list arrives
     * by parcel, so this screen pages through its own copy.
     */
    public static void start(Activity activity, int requestCode, Story story, ArrayList<Story>
            stories, int position, int
                                     page) {
        Intent intent = new Intent(activity, ShowChildStoryActivity.class);
        intent.putParcelableArrayListExtra("storyList", stories);
        intent.putExtra("page", page);
        intent.putExtra("story", story);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("position", 0);
        stories = getIntent().getParcelableArrayListExtra("storyList");
        // The story extra is required: its id is read before any other check.
        story = getIntent().getParcelableExtra("story");
        storyId = story.getStoryId();
        int page = getIntent().getIntExtra("page", 0);

        // With no list there is nothing to page through, so the screen closes before any view is
        // set up.
        if (stories == null) {// 传过来的列表为空
            finish();
            return;
        }
        presenter = new StoryListPresenter(this, storyId, page);
        setToolbarTitle("查看投稿");
        setupViewPager();
        setupRefresh();
        initMagicIndicator();
        // Set after the adapter and indicator are bound, so both open on the tapped item.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_child_story;
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter holds the same list object as this activity, so stories appended here reach
        // it once it is notified.
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(), stories);
        pagerAdapter.setStories(stories);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                viewPager.getAdapter().getCount();
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the last page asks for the next page; appendStories then adds the new
                // pages at the end.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    // 加载下一页
                    presenter.loadNextPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> presenter.refresh());
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) findViewById(R.id
                .magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext2());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts from the same list the pager shows, so tabs and pages stay one to one.
                return stories == null ? 0 : stories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView =
                        new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color
                        .primary_text_color_dark));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color
                        .colorPrimaryDark));
                // Tab labels are 1-based: the page at position 0 shows "1".
                simplePagerTitleView.setText("" + (position + 1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void showStories(List<Story> stories) {
        swipeRefresh.setRefreshing(false);
        if (stories.size() == 0) {
            ToastUtils.showShortToast(this, "没有投稿!");
            return;
        }
        this.stories.clear();
        this.stories.addAll(stories);
        pagerAdapter.setStories(this.stories);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        swipeRefresh.setRefreshing(false);
        ToastUtils.showShortToast(getContext2(), error);
    }

    @Override
    public void appendStories(List<Story> stories) {
        // An empty or null page adds nothing and leaves the pager as it is.
        if (stories == null || stories.isEmpty()) {
            return;
        }
        // New stories go to the end, so the index of every existing page stays the same.
        this.stories.addAll(stories);
        pagerAdapter.setStories(this.stories);
        pagerAdapter.notifyDataSetChanged();
        magicIndicator.getNavigator().notifyDataSetChanged();
    }

    /**
     * Replaces the story at position with the updated one; position must be a valid index into
     * stories.
     */
    @Override
    public void onBonusConfirmed(Story story, int position) {
        // 刷新List指定的投稿
        stories.set(position, story);
        // The story page reloads its bonus when this comes back through the list screen.
        setResult(RESULT_OK);
    }

    public class StoryPagerAdapter extends FragmentPagerAdapter {
        private List<Story> stories;

        public StoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public StoryPagerAdapter(FragmentManager fm, List<Story> stories) {
            super(fm);
            this.stories = stories;
        }

        public List<Story> getStories() {
            return stories;
        }

        public void setStories(List<Story> stories) {
            this.stories = stories;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the bonusOrderNo of the story this screen was opened with, plus its
            // own index.
            return StoryFragment.newInstance(stories.get(position), story.bonusOrderNo, position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return stories == null ? 0 : stories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title" + position;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by this id, so story ids must be unique within
            // the list or two pages would share a fragment.
            return stories.get(position).getStoryId();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager re-instantiate every page on notifyDataSetChanged;
            // a page whose story id is unchanged gets its existing fragment back.
            return PagerAdapter.POSITION_NONE;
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
