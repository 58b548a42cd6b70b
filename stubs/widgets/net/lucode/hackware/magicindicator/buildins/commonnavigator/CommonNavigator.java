// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not served),
// written from this app's callers: a row of page titles with an indicator under the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Builds one title view per page from its adapter, in a row that scrolls sideways (or, in adjust
 * mode, shares the width equally), and lays the adapter's indicator over that row. It follows the
 * pager's events (through MagicIndicator): titles learn which page is selected and where the
 * scroll stands, the indicator moves with the scroll, and the row scrolls the current title into
 * view. Taps on titles are the adapter's business (its title views' click listeners).
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;

    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<View> titleViews = new ArrayList<>();

    private int selectedIndex;
    /** The page the pager rested on when the current scroll began. */
    private int settledIndex;
    private int scrollPosition;
    private float scrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** In adjust mode the titles share the navigator's width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        rebuild();
    }

    /**
     * When on, titles the pager passes over on its way to a far page show the passing too;
     * when off, only the page left and the page reached change.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    /** Asks the adapter again for the count, the titles and the indicator. */
    public void notifyDataSetChanged() {
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        titleViews.clear();
        scrollView = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleRow, new FrameLayout.LayoutParams(
                adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            titleRow.addView(title, params);
            titleViews.add(title);
        }
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new HorizontalScrollView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        settledIndex = selectedIndex;
        scrollPosition = selectedIndex;
        scrollOffset = 0f;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        dispatchScroll();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title positions are known only now.
        dispatchScroll();
    }

    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        dispatchScroll();
    }

    public void onPageSelected(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        int count = titleViews.size();
        if (previous != position && previous < count) {
            ((IPagerTitleView) titleViews.get(previous)).onDeselected(previous, count);
        }
        if (position < count) {
            ((IPagerTitleView) titleViews.get(position)).onSelected(position, count);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            settledIndex = selectedIndex;
        }
    }

    private void dispatchScroll() {
        int count = titleViews.size();
        float at = scrollPosition + scrollOffset;
        for (int i = 0; i < count; i++) {
            float relative = i - at;
            if (!skimOver && i != settledIndex && i != selectedIndex && Math.abs(relative) < 1f) {
                // A title merely passed over stays as it is.
                relative = relative < 0 ? -1f : 1f;
            }
            ((IPagerTitleView) titleViews.get(i)).onRelativePosition(i, count, relative);
        }
        if (indicator != null) {
            indicator.onPageScrolled(titleViews, scrollPosition, scrollOffset);
        }
        if (scrollView != null && scrollPosition < count && scrollView.getWidth() > 0) {
            View current = titleViews.get(scrollPosition);
            float center = current.getLeft() + current.getWidth() / 2f;
            if (scrollOffset > 0f && scrollPosition + 1 < count) {
                View next = titleViews.get(scrollPosition + 1);
                float nextCenter = next.getLeft() + next.getWidth() / 2f;
                center += (nextCenter - center) * scrollOffset;
            }
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }
}
