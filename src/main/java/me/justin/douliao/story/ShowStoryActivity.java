/*
 * Pages vertically through a list of stories, one StoryFragment2 per page, starting at the story
 * named in the launching intent. Each start overload puts the story, and depending on the overload
 * a title and push flag, into the intent, while the outline list travels through the static
 * outlineStories. onCreate reads both, finds the start index, then builds the pager. The activity
 * is an EventBus subscriber from onCreate to onDestroy, and onNewIntent scrolls to another story
 * of the same root without rebuilding the pager.
 */
package me.justin.douliao.story;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.view.VerticalViewPager;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.event.ShowAddBonuseDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowStoryActivity extends BaseActivity {

    /**
     * Static, so every instance shares it. Each start() overload replaces it.
     */
    private static List<Story> outlineStories;
    /**
     * Holds the same list object as outlineStories when an outline was given, otherwise a
     * one-element list with just the intent's story.
     */
    private List<Story> stories;
    private Story story;
    private VerticalViewPager pager;
    private StoryPagerAdapter pagerAdapter;
    private int currentIndex = 0;
    private String title;
    /**
     * Read from the "from_push" extra and false when that extra is absent, which the two overloads
     * without a fromPush parameter leave out.
     */
    private boolean fromPush;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_story;
    }

    /**
     * Leaves out "title" and "from_push", so onCreate reads a null title and fromPush as false.
     */
    public static void start(Context context, Story story,
                             ArrayList<Story> outline) {
        Intent intent = new Intent(context, ShowStoryActivity.class);
        intent.putExtra("story", story);
        outlineStories = outline;
        context.startActivity(intent);
    }

    public static void start(Context context, Story story, ArrayList<Story> outline, String title, boolean fromPush) {
        Intent intent = new Intent(context, ShowStoryActivity.class);
        intent.putExtra("story", story);
        intent.putExtra("title", title);
        intent.putExtra("from_push", fromPush);
        outlineStories = outline;
        context.startActivity(intent);
    }

    public static void start(Context context, Story story, ArrayList<Story> outline, String title) {
        Intent intent = new Intent(context, ShowStoryActivity.class);
        intent.putExtra("story", story);
        intent.putExtra("title", title);
        outlineStories = outline;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        story = getIntent().getParcelableExtra("story");
        title = getIntent().getStringExtra("title");
        fromPush = getIntent().getBooleanExtra("from_push", false);

        if (outlineStories != null) {
            stories = outlineStories;
        } else {
            stories = new ArrayList<>();
            stories.add(story);
        }
        // Linear search by story id: with outline ids [5, 7, 9] and story 7 the loop stops at
        // index 1; when no id matches, it ends at the list size.
        currentIndex = 0;
        if (story != null && outlineStories != null) {
            for (Story story1 : outlineStories) {
                if (story1.getStoryId() == story.getStoryId()) {
                    break;
                }
                currentIndex++;
            }
        }
        // setupPager has to run after the index search because it applies currentIndex.
        setToolbarTitle(title);
        setupPager();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // this finished activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Shows the bounty reminder only when the story was opened from a push.
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(ShowAddBonuseDialogEvent event) {
        if (fromPush) showTipDialog();
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Story story = intent.getParcelableExtra("story");
        intent.getParcelableArrayListExtra("outline");
        if (story == null) return;
        // Only a story from the same root is looked up in the current list; any other story leaves
        // the pager where it is. this.story is not replaced here, so later intents are still
        // compared against the story the activity was created with, and with no match the scroll
        // target equals the list size.
        if (story.rootId == this.story.rootId) {
            int currentIndex = 0;
            for (Story st : this.stories) {
                if (st.getStoryId() == story.getStoryId()) {
                    break;
                }
                currentIndex++;
            }
            pager.setCurrentItem(currentIndex, true);
        }
    }

    private void setupPager() {
        pager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(), stories);
        pagerAdapter.setStories(stories);
        pagerAdapter.notifyDataSetChanged();
        // The adapter is attached before setCurrentItem so the page count is known when the start
        // index is applied.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex);
    }

    private void showTipDialog() {
       new AlertDialog.Builder(getContext2())
                .setTitle(R.string.app_tip)
                .setMessage("请给此贴添加赏金，否则，此贴将无法真正发布出去")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void initData() {

    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager under a tag built
     * from getItemId and looks it up by that tag before calling getItem, so a page's fragment
     * follows its story id rather than its position.
     */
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
            return StoryFragment2.newInstance(stories.get(position), false);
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
            // A null list, as the one-argument constructor leaves it until setStories runs, counts
            // as zero pages.
            return stories == null ? 0 : stories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title" + position;
        }

        @Override
        public long getItemId(int position) {
            // Story ids must be unique within the list: two stories with the same id would share
            // one fragment tag.
            return stories.get(position).getStoryId();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every page on notifyDataSetChanged;
            // re-instantiation then finds the existing fragments again by their id tags.
            return POSITION_NONE;
        }
    }
}
