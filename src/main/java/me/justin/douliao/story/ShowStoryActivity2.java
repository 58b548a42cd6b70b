/*
 * Shows a story outline as a vertical pager with one OutlineFragment per level. start passes the
 * story in the intent and the outline through the static cachedStories. onCreate falls back to a
 * one-story list and has StoryOutline2 build the levels. The adapter then takes its page count,
 * each page's stories and each page's selected position from that StoryOutline2. The activity also
 * serves OutlineFragment.OutlineCallback, forwards OutLinePageChangedEvent to the outline while it
 * is started, and reports time on screen to MobclickAgent on every pause.
 */
package me.justin.douliao.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.justin.commonlib.view.FragmentStatePagerAdapterEx;
import me.justin.commonlib.view.VerticalViewPager;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.event.OutLinePageChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowStoryActivity2 extends BaseActivity implements OutlineFragment.OutlineCallback {


    /**
     * Shared by all instances: set by start, replaced in onCreate by the list StoryOutline2 holds,
     * and set to null in onDestroy.
     */
    private static List<Story> cachedStories;
    private Story story;
    private VerticalViewPager pager;
    private StoryStatePagerAdapter pagerAdapter;
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_story;
    }

    public static void start(Context context, Story story,
                             ArrayList<Story> outline) {
        Intent intent = new Intent(context, ShowStoryActivity2.class);
        intent.putExtra("story", story);
        cachedStories = outline;
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        story = getIntent().getParcelableExtra("story");
        // When no outline was handed over, the outline is built from the opened story alone.
        if (cachedStories == null) {
            cachedStories = new ArrayList<>();
            cachedStories.add(story);
        }
        outlineManager = new StoryOutline2(story, cachedStories);
        // Levels must be built before initPager, since getCount, getItem and the starting page all
        // read them.
        outlineManager.buildLevels();
        cachedStories = outlineManager.stories;
        setToolbarTitle("故事线阅读模式");
        initPager();
    }

    StoryOutline2 outlineManager;

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so page-change events posted while the
        // activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Set on each onResume; onPause subtracts it to get the time on screen.
     */
    long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        long pauseTime = System.currentTimeMillis();
        long time = pauseTime - resumeTime;

        Map<String, Object> params = new HashMap<>();
        // Integer division gives whole seconds: 65,400 ms on screen is logged as 65.
        params.put("停留时长", time / 1000);
        params.put("标题", story.getTitle());
        params.put("故事Id", story.getStoryId() + "");
        // The nickname entry is added only when both the author and the author's nickname are
        // present.
        if (story.getAuthor() != null && story.getAuthor().getNickName() != null) {
            params.put("昵称", story.getAuthor().getNickName());
        }
        MobclickAgent.onEventObject(this, "story_outline_show", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cachedStories = null;
    }


    @Override
    public List<Story> getLevelStories(int level) {
        return outlineManager.getStoriesAtLevel(level);
    }

    /**
     * MAIN delivery runs this on the main thread, where the pager reads outlineManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutLinePageChangedEvent(OutLinePageChangedEvent event) {
        outlineManager.onOutlinePageChanged(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Story story = intent.getParcelableExtra("story");
        intent.getParcelableArrayListExtra("outline");
        // For a story from the same root, the target is the first level, searched from level 0
        // upward, that contains the story's id; if no level does, the index stays 0 and the pager
        // goes to the first level.
        if (story.rootId == this.story.rootId) {
            int currentIndex = 0;
            levels:
            for (int level = 0; level < outlineManager.getLevelCount(); level++) {
                for (Story st : outlineManager.getStoriesAtLevel(level)) {
                    if (st.getStoryId() == story.getStoryId()) {
                        currentIndex = level;
                        break levels;
                    }
                }
            }
            final int index = currentIndex;
            // runOnUiThread runs the scroll at once when already on the main thread and queues it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(index, true);
                }
            });
        }
    }

    private void initPager() {
        pager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        pagerAdapter = new StoryStatePagerAdapter(getSupportFragmentManager(), cachedStories);
        pagerAdapter.setStories(cachedStories);
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);
        // Starts on the level that StoryOutline2 marks as current after buildLevels.
        pager.setCurrentItem(outlineManager.currentLevel);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracks the shown page, but getCurrentPosition reads the pager itself instead of
                // this field.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public class StoryStatePagerAdapter extends FragmentStatePagerAdapterEx {
        private List<Story> stories;
        private final FragmentManager fragmentManager;

        public StoryStatePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        public StoryStatePagerAdapter(FragmentManager fm, List<Story> stories) {
            super(fm);
            this.stories = stories;
            this.fragmentManager = fm;
        }

        public List<Story> getStories() {
            return stories;
        }

        public void setStories(List<Story> stories) {
            this.stories = stories;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is one level: the fragment gets the activity's story, that level's
            // stories, the level index and the position StoryOutline2 gives for that level.
            ArrayList<Story> levelStories = outlineManager.getStoriesAtLevel(position);

            int currentIndex = outlineManager.getPosition(position);
            return OutlineFragment.newInstance(story, levelStories, position, currentIndex);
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
            // The page count comes from StoryOutline2, not from the adapter's own stories list.
            return outlineManager.getLevelCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title" + position;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so after
            // notifyDataSetChanged every page is instantiated again.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
