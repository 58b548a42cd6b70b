package me.justin.commonlib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that pages vertically: touches reach ViewPager with x and y swapped, and every page
 * is moved by a transformer from its horizontal slot to the matching vertical one. A transformer
 * given by the caller runs first; its vertical offset is added to the paging offset. A child that
 * can still scroll vertically in the drag's direction keeps the drag.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        // The two-argument form lands here too, so every transformer gets wrapped exactly once.
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer(transformer), pageLayerType);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the children the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Vertically the pager scrolls where it can page: up only past the first page (a
     * SwipeRefreshLayout around it refreshes only there), down only before the last; with no pages,
     * nowhere.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return getAdapter() != null && getAdapter().getCount() > 0 && super.canScrollHorizontally(direction);
    }

    /**
     * ViewPager asks this with swapped coordinates; dx is then the vertical drag.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v == this && getWidth() > 0 && getHeight() > 0) {
            int realX = (int) (y / (float) getHeight() * getWidth());
            int realY = (int) (x / (float) getWidth() * getHeight());
            return canScrollVertically(v, checkV, dx, realX, realY);
        }
        return canScrollVertically(v, checkV, dx, x, y);
    }

    private static boolean canScrollVertically(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScrollVertically(child, true, dy,
                        x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
    }

    /**
     * Maps the event into the pager's swapped frame (and back, when applied twice), scaling so
     * that the whole height maps onto the whole width.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    private static class VerticalTransformer implements PageTransformer {
        private final PageTransformer inner;

        VerticalTransformer(PageTransformer inner) {
            this.inner = inner;
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages off by more than one are hidden; the caller's transformer may change that.
            page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
            page.setTranslationY(0f);
            if (inner != null) {
                inner.transformPage(page, position);
            }
            float extraY = page.getTranslationY();
            // Cancel the horizontal slide, then slide by the same fraction of the height.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight() + extraY);
        }
    }
}
