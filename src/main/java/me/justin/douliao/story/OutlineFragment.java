/*
 * Shows the stories of one outline level as swipeable pages with a numbered tab strip, and keeps
 * adjacent levels in step through EventBus. The hosting activity must implement OutlineCallback:
 * onAttach casts the context to it, onCreate pulls this level's story list from it, and the page
 * listener asks it which level is currently active. When the user swipes on the active level, the
 * fragment posts an OutLinePageChangedEvent. Instances one level above or below receive it while
 * started and move their own pager to the related parent or child story. Each page is a
 * NoStoryFragment for a story id of 0 and a StoryFragment2 otherwise.
 */
package me.justin.douliao.story;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.event.OutLinePageChangedEvent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutlineFragment extends Fragment {
  private static final String KEY_STORY = "story";
  private static final String KEY_OUTLINE = "outline";
  private static final String KEY_LEVEL = "level";
  private static final String KEY_INDEX = "index";
  private ViewPager viewPager;
  private MagicIndicator indicator;
  private StoryPagerAdapter pagerAdapter;
  /**
   * The list from the callback; the pager adapter and the tab navigator both read this same list
   * object.
   */
  private List<Story> stories;
  private int level;
  private int index = 0;// 当前页的序号
  /**
   * Set in onAttach, which the framework runs before onCreate, so it is available by the time
   * onCreate reads the level's stories.
   */
  OutlineCallback callback;

  public OutlineFragment() {
    // Required empty public constructor
  }

  /**
   * Only level and index go into the arguments that onCreate reads back; index is the page the
   * pager opens on.
   */
  public static OutlineFragment newInstance(Story story, ArrayList<Story> outline, int level,
      int index) {
    OutlineFragment fragment = new OutlineFragment();
    Bundle args = new Bundle();
    args.putParcelable(KEY_STORY, story);
    args.putInt(KEY_LEVEL, level);
    args.putInt(KEY_INDEX, index);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      level = getArguments().getInt(KEY_LEVEL);
      index=getArguments().getInt(KEY_INDEX);
    }
    stories=callback.getLevelStories(level);
    System.out.println("create 第" +level+"层:第"+index+"个");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_level_storys, container, false);
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Events arrive only between onStart and onStop, so page changes on other levels made while
    // this fragment is stopped are not applied to it. Registration and unregistration must stay
    // paired, because EventBus refuses to register the same subscriber twice.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The pager must exist before setupIndicator, which binds the tab strip to it.
    setupViewPager();
    setupIndicator();
    //恢复现场,从上一次停止的地方恢复
    viewPager.setCurrentItem(index);
    System.out.println("onViewCreated 第" +level+"层:第"+index+"个");
    // The listener is added after the initial setCurrentItem, so restoring the saved page posts no
    // event.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(final int position) {
        System.out.println("onPageSelected：第"+OutlineFragment.this.level+"层:第"+position+"个:"+index);
        // position != index skips moves this fragment made itself: the event handler sets index
        // before moving the pager. Only the level the activity reports as current posts an event,
        // so levels moved by syncing don't post events in turn. Example: level 2 is active and the
        // user swipes from page 0 to page 3; index becomes 3, and an event with level 2 and index
        // 3 reaches levels 1 and 3.
        if(position!=index){
          if(callback.getCurrentPosition()==OutlineFragment.this.level){
            OutlineFragment.this.index=position;
            Story story = stories.get(position);
            EventBus.getDefault().post(
                new OutLinePageChangedEvent(story.parentId, story.getStoryId(),OutlineFragment.this.level,position));
          }

        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * getView() is only non-null after onCreateView has returned, so this runs from onViewCreated.
   * The child fragment manager nests the page fragments inside this fragment.
   */
  private void setupViewPager() {
    viewPager = getView().findViewById(R.id.view_pager);
    pagerAdapter = new StoryPagerAdapter(getChildFragmentManager(),stories);
    pagerAdapter.setStories(stories);
    pagerAdapter.notifyDataSetChanged();
    viewPager.setAdapter(pagerAdapter);
    System.out.println(
         "\n set level index:"+ "第" + level + "层:"
             + "第" + index + "个:"+viewPager.getAdapter().getCount());
  }

  /**
   * MAIN delivery runs this on the UI thread, and page changes are posted to the pager's message
   * queue.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onOutLinePageChangedEvent(OutLinePageChangedEvent event) {
    //大纲滑动过程中，级别相邻的大纲需要同步过来父子关系
    if (event.level + 1 == level) {
      // This branch runs when the event comes from the level just above, making this level the
      // child. If the current page already has the newly selected story as its parent, nothing
      // moves. Otherwise the loop finds the first story whose parentId equals the selected id.
      // Example: level 1 selects story 7 while level 2 shows a child of 5; if level 2's first
      // story with parent 7 is at position 4, the pager moves to 4.
      System.out.println("父page 变化了："+level+":"+event.level);
      int position = viewPager.getCurrentItem();
      if (pagerAdapter.getStory(position).parentId == event.storyId) {
        //在同一个父下面
        return;
      }
      boolean found = false;
      int i = 0;
      for (Story story1 : stories) {
        if (story1.parentId == event.storyId) {
          found = true;
          break;
        }
        i++;
      }
      // When nothing matches, found stays false and i ends at stories.size(), so the pager stays
      // where it is.
      if(index!=i && found){
        index=i;
        // The Runnable reads index when it runs, so a later event handled before then changes the
        // target page.
        if(viewPager!=null)viewPager.post(new Runnable() {
          @Override
          public void run() {
            viewPager.setCurrentItem(index);
          }
        });

      }
    } else if (event.level - 1 == level) {
      // This branch runs when the event comes from the level just below, making this level the
      // parent; it moves to the story whose id equals the event's parentId.
      System.out.println("子page 变化了："+level+":"+event.level);
      boolean found = false;
      int i=0;
      for (Story story1 : stories) {
        if (story1.getStoryId()==event.parentId) {
          found = true;
          break;
        }
        i++;
      }
      if(index!=i && found){
        index=i;
        if(viewPager!=null) viewPager.post(new Runnable() {
          @Override
          public void run() {
            viewPager.setCurrentItem(index);
          }
        });
      }

    }

  }

  /**
   * The tab count reads stories on each call, and each tab's click jumps the pager to that tab's
   * index. ViewPagerHelper.bind forwards the pager's scroll and selection to the tab strip.
   */
  private void setupIndicator() {
    indicator = getView().findViewById(R.id.magic_indicator);
    CommonNavigator commonNavigator = new CommonNavigator(getContext());
    commonNavigator.setAdjustMode(false);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return stories == null ? 0 : stories.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView =
            new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.primary_text_color_dark));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
        // Tabs are labelled from 1 while positions count from 0.
        simplePagerTitleView.setText((index + 1) + "");
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            viewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return linePagerIndicator;
      }
    });
    indicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(indicator, viewPager);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement OutlineCallback fails here with a ClassCastException.
    callback = (OutlineCallback) context;
  }

  public interface OutlineCallback {
    int getCurrentPosition();
    List<Story> getLevelStories(int level);
  }

  /**
   * A FragmentStatePagerAdapter destroys page fragments that leave the retained range and keeps
   * only their saved state.
   */
  private class StoryPagerAdapter extends FragmentStatePagerAdapter {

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
      Story story = stories.get(position);
      // A story id of 0 marks an empty slot, which gets the placeholder page instead of a story
      // page.
      return story.getStoryId() == 0 ? NoStoryFragment.newInstance(story) : StoryFragment2
          .newInstance(story, true);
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

    public Story getStory(int position) {
      return stories.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all page fragments, so
      // the pages match a changed list instead of keeping old fragments.
      return POSITION_NONE;
    }
  }

}
