/*
 * Shows one story channel as a vertical pager of story pages, fed by a StoryListViewModel built
 * for this tab's channel code. The cached list is shown first, then a refresh from the view model
 * replaces it, and reaching the last page asks for the next page of stories. Pull-to-refresh, a
 * long press on the draggable next button and the view model's load state drive the refresh
 * spinner and error toasts. The inner StoryPagerAdapter owns the story list, and every change to
 * it rebuilds the pages.
 */
package me.justin.douliao.home;

import io.reactivex.functions.Consumer;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.view.SonnyJackDragView;
import me.justin.commonlib.view.VerticalViewPager;
import me.justin.douliao.R;
import me.justin.douliao.advert.AdvertManager;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.api.bean.StoryList;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.HomeFragmentTabBinding;
import me.justin.douliao.story.StoryFragment2;
import me.justin.douliao.story.reward.ShowRewardListActivity;

/**
 * The channel code and label arrive through the argument bundle from newInstance, so they come
 * back when the system recreates the fragment.
 */
public class TabItemFragment extends BaseFragment {
  private static final String ARG_CODE = "code";
  private static final String ARG_LABEL = "label";
  private HomeFragmentTabBinding binding;
  private StoryListViewModel viewModel;
  private String channelCode;
  private String tabLabel;
  private VerticalViewPager pager;
  int initialPage = 1;
  private static final float MIN_SCALE = 0.75f;
  private static final float MIN_ALPHA = 0.75f;
  int pagePosition;
  StoryPagerAdapter pagerAdapter;
  /**
   * Set while a load-more request is in flight and cleared on both success and error, so reaching
   * the last page again does not start a second request.
   */
  private boolean loadingMore;

  public static TabItemFragment newInstance(String code, String label) {
    TabItemFragment fragment = new TabItemFragment();
    Bundle args = new Bundle();
    args.putString(ARG_CODE, code);
    args.putString(ARG_LABEL, label);
    fragment.setArguments(args);
    return fragment;
  }

  public TabItemFragment() {
  }

  public String getChannelCode() {
    return channelCode;
  }

  public void setChannelCode(String channelCode) {
    this.channelCode = channelCode;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments channelCode stays null, and the view model, the reward screen and the
    // story pages all receive that null.
    if (getArguments() != null) {
      channelCode = getArguments().getString(ARG_CODE);
      tabLabel = getArguments().getString(ARG_LABEL);
    }
    pagePosition = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil
        .inflate(inflater, R.layout.home_fragment_tab_item, container, false);
    pager = binding.viewPager;
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    loadingMore = false;
    // Pull-to-refresh and the long press below both reload page one through loadStories, which
    // replaces the adapter's whole list.
    binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadStories();
      }
    });
    View.OnClickListener listener = this::onNextClick;
    binding.buttonText.setOnClickListener(listener);
    binding.buttonText.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (pager != null) {
          pager.setCurrentItem(0);
          loadStories();
        }
        return true;
      }
    });
    SonnyJackDragView dragView = new SonnyJackDragView();
    dragView.setParentView((ViewGroup) v);
    // The same button takes both the drag touch listener and the click listeners, so the drag view
    // decides which touches become drags.
    binding.buttonText.setOnTouchListener(dragView);
    binding.bonusText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ShowRewardListActivity.start(TabItemFragment.this, channelCode);
      }
    });

    pagerAdapter = new StoryPagerAdapter(getChildFragmentManager());
    pager.setAdapter(pagerAdapter);
    // The factory carries this tab's channel code, so each tab gets its own StoryListViewModel
    // scoped to this fragment.
    viewModel = ViewModelProviders.of(this, new StoryListViewModel.ViewModelFactory(getActivity().getApplication(), channelCode))
            .get(StoryListViewModel.class);
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only while page 0 is moving does the bonus label fade: with an offset of 0.4 toward page
        // 1 its alpha is 0.6, and on any later page it is hidden.
        if (position == 0) {
          binding.bonusText.setVisibility(View.VISIBLE);
          // 设置传入参数alpha过渡动画
          binding.bonusText.setAlpha(1 - positionOffset);
        } else {
          binding.bonusText.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageSelected(int position) {
        // Selecting the last page is the only trigger for loading more; the next button just moves
        // the pager and relies on this callback.
        if (position == pager.getAdapter().getCount() - 1) {
          loadMoreStories();
          Log.e(tag, "onPageSelected:" + position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    viewModel.loadState.observe(this, new Observer() {
      @Override
      public void onChanged(@Nullable Object o) {
        handleResult((ApiResult) o);
      }

      private void handleResult(@Nullable ApiResult result) {
        // The spinner runs only while the state is the shared RUNNING_RESULT; any other state
        // stops it, and a failed one also shows its message.
        binding.swipeRefresh.setRefreshing(result == ApiResult.RUNNING_RESULT);
        if (result.isFailed()) {
          ToastUtils.showLongToast(getActivity(), result.message);
        }
      }
    });
    // The cached list goes in first so the pager has content at once, and the network result from
    // loadStories then overwrites it through setStories.
    showCachedStories();
    loadStories();
  }

  private void onNextClick(View v) {
    if (pager != null) {
      int current = pager.getCurrentItem();
      // With five pages and the pager on index 4 there is no next page, so only a toast tells
      // whether more stories can still arrive.
      if (current < pager.getAdapter().getCount() - 1) {
        pager.setCurrentItem(current + 1, true);
      } else {
        if (!viewModel.hasMore) {
          Toast.makeText(getContext(), "没有更多故事了!", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getContext(), "加载中...", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i(tag, "TabItemFragment fragment onResume");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  private void showCachedStories() {
    // Nothing is shown when the view model has no cached list, and the pager stays empty until the
    // refresh returns.
    StoryList cachedList = viewModel.getCachedStoryList();
    if (cachedList != null) {
      List<Story> stories = cachedList.getStoryList();
      pagerAdapter.setStories(stories);
    }
  }

  private void loadStories() {
    // The subscription is handed to addDisposable; no page is requested here, so it is up to the
    // view model's refreshStories which data comes back.
    addDisposable(viewModel.refreshStories()
            .subscribe(new Consumer<StoryList>() {
              @Override
              public void accept(StoryList storyList) throws Exception {
                updateStories(storyList);
              }

              private void updateStories(StoryList storyList) throws Exception {
                List<Story> stories = storyList.getStoryList();
                // An empty result shows the empty text and hides both buttons while the adapter
                // keeps its previous list.
                if (stories.size() == 0) {
                  binding.emptyText.setVisibility(View.VISIBLE);
                  binding.bonusText.setVisibility(View.INVISIBLE);
                  binding.buttonText.setVisibility(View.INVISIBLE);
                }else {
                  // For channel code "1001" the first story gets the next advert from
                  // AdvertManager before the list reaches the adapter.
                  if(channelCode.equals("1001")){
                    storyList.getStoryList().get(0).adversting = AdvertManager.getInstance().nextAdvert();
                  }
                  binding.emptyText.setVisibility(View.GONE);
                  binding.bonusText.setVisibility(View.VISIBLE);
                  binding.buttonText.setVisibility(View.VISIBLE);
                  pagerAdapter.setStories(stories);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                logError(throwable);
              }

              private void logError(Throwable throwable) throws Exception {
                // String.valueOf turns a null message into the text "null", so the log call always
                // receives a string.
                Log.e(TabItemFragment.this.tag, String.valueOf(throwable.getMessage()));
              }
            }));
  }

  private void loadMoreStories() {
    // hasMore is checked before the in-flight flag, so the no-more toast shows even while a
    // request is running.
    if (!viewModel.hasMore) {
      Toast.makeText(getContext(), "没有更多故事了!", Toast.LENGTH_SHORT).show();
      return;
    }
    if (loadingMore) {
      return;
    }
    loadingMore = true;
    addDisposable(viewModel.loadMoreStories()
            .subscribe(new Consumer<StoryList>() {
              @Override
              public void accept(StoryList storyList) throws Exception {
                appendMoreStories(storyList);
              }

              private void appendMoreStories(StoryList storyList) throws Exception {
                loadingMore = false;
                // New stories are added after the current ones, and notifyDataSetChanged makes
                // getCount report the larger size, so the pager can go on past the old end.
                pagerAdapter.appendStories(storyList.getStoryList());
                pagerAdapter.notifyDataSetChanged();
              }

            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                logError(throwable);
              }

              private void logError(Throwable throwable) throws Exception {
                loadingMore = false;
                Log.e(TabItemFragment.this.tag, String.valueOf(throwable.getMessage()));
                ToastUtils.showLongToast(getContext(), throwable.getMessage());
              }
            }));
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  private void setupPager() {
    pagerAdapter = new StoryPagerAdapter(getChildFragmentManager());
    pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
    pager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
    pager.setPageTransformer(true, new ViewPager.PageTransformer() {
      @Override
      public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) { // [-Infinity, -1)
          // This page is way off-screen.
          page.setAlpha(0);

        } else if (position <= 1) { // [-1, 1]
          // Modify the default slide transition to
          // shrink the page as well
          float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
          float vertMargin = pageHeight * (1 - scaleFactor) / 2;
          float horzMargin = pageWidth * (1 - scaleFactor) / 2;
          if (position < 0) {
            page.setTranslationY(vertMargin - horzMargin / 2);
          } else {
            page.setTranslationY(-vertMargin + horzMargin / 2);
          }

          // Scale the page down (between MIN_SCALE and 1)
          page.setScaleX(scaleFactor);
          page.setScaleY(scaleFactor);

          // Fade the page relative to its size.
          page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
          // This page is way off-screen.
          page.setAlpha(0);
        }
      }
    });
  }

  /**
   * Holds the list the pages are built from; the pager asks it for the count and for one
   * StoryFragment2 per position.
   */
  public class StoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<Story> stories;

    public StoryPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public List<Story> getStories() {
      return stories;
    }

    public void setStories(List<Story> stories) {
      // The first list passed in is kept as the backing list itself, and later calls clear it and
      // copy into it, so the list object given first is the one that later changes.
      if (this.stories == null) {
        this.stories = stories;
      } else {
        this.stories.clear();
        this.stories.addAll(stories);
      }
      //getCount()会返回新的数量
      notifyDataSetChanged();
    }

    /**
     * Only valid after setStories, because the list starts out null; the caller must call
     * notifyDataSetChanged itself.
     */
    public void appendStories(List<Story> moreStories) {
      stories.addAll(moreStories);
    }

    public void prependStory(Story story) {
      stories.add(0, story);
    }

    @Override
    public Fragment getItem(int i) {
      // Each page gets a new StoryFragment2 for the story at that index together with the channel
      // code.
      return StoryFragment2.newInstance(stories.get(i), channelCode);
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
    public int getItemPosition(Object object) {
      // Both branches give POSITION_NONE, so every notifyDataSetChanged drops all existing page
      // fragments and builds them again from the current list.
      return stories != null && stories.size() == 0 ?
              POSITION_NONE : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are just the index, for example "title3" for position 3.
      return "title" + position;
    }
  }

}
