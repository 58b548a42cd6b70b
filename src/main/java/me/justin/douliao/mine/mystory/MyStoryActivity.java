/*
 * Shows the current user's stories in three swipeable pages, one per review status, with a tab
 * strip above them. The titles array alone sets the page count and the labels: StoryPagerAdapter
 * and the indicator adapter both size themselves from it. A page's position is also the list type
 * handed to its fragment. The pager adapter is built before the indicator because each tab reads
 * its text back from the pager's adapter, and ViewPagerHelper feeds pager scrolling back to the
 * tabs.
 */
package me.justin.douliao.mine.mystory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 我的故事
 */

public class MyStoryActivity extends BaseActivity {

    ViewPager viewPager;
    StoryPagerAdapter pagerAdapter;
    /**
     * Order matters: positions 0, 1 and 2 become the pageType of each MyStoryListFragment, which
     * loads approved, pending and rejected lists in that order, so reordering these labels alone
     * would mislabel the pages.
     */
    String[] titles = {"审核通过", "待审核", "已经拒绝"};
    /**
     * Starts the screen with no extras; which user's stories appear is decided by the fragments'
     * session lookup.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyStoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_story;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我的作品");
        viewPager = findViewById(R.id.view_pager);
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Must run after setAdapter above, because getTitleView calls
        // viewPager.getAdapter().getPageTitle, which would fail on a null adapter.
        setupMagicIndicator();
    }

    private void setupMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commandNavigator =
                new CommonNavigator(getContext2());
        commandNavigator.setSkimOver(true);
        commandNavigator.setAdjustMode(true);
        // ClipPagerTitleView takes its size in pixels, so 17sp is converted once here and reused
        // for every tab; with a scaled density of 2.0, for example, this gives 34 pixels.
        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        commandNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText((String) viewPager.getAdapter().getPageTitle(position));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.secondary_text_color_dark));
                clipPagerTitleView.setTextSize(textSize);
                clipPagerTitleView.setClipColor(getResources().getColor(R.color.primary_text_color_dark));


                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as a final value in getTitleView, so each tab moves
                        // the pager to its own page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commandNavigator);
        // Binding after setNavigator lets the pager's scroll and selection events drive the
        // indicator, so the line follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public class StoryPagerAdapter extends FragmentPagerAdapter {

        public StoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
            // The position becomes the fragment's pageType, and the title argument is left empty.
            return MyStoryListFragment.newInstance(position, "");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
