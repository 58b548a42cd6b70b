package me.justin.commonlib.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A NestedScrollView that can keep vertical drags to itself, and that reports reaching the
 * bottom of its content.
 */
public class NestedScrollViewEx extends NestedScrollView {

    public interface OnScrollChangeExListener {
        /**
         * Called on each scroll change that leaves the content scrolled to its end.
         */
        void onScrollToBottom(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private boolean interceptScrollVertically;
    private float downY;
    private OnScrollChangeExListener scrollChangeExListener;

    public NestedScrollViewEx(Context context) {
        super(context);
    }

    public NestedScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, a vertical drag that starts on this view stays with it: the parents (such as a
     * vertical pager) are asked not to take it over, even at the top or bottom of the content.
     */
    public void setInterceptScrollVertically(boolean intercept) {
        interceptScrollVertically = intercept;
    }

    public void setOnScrollChangeExListener(OnScrollChangeExListener listener) {
        scrollChangeExListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptScrollVertically && getParent() != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !leavesDragToParent(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return leavesDragToParent(ev) || super.onTouchEvent(ev);
    }

    /**
     * A drag that this view can't follow (at the end of its content, or with content that fits)
     * is not started here when a parent can scroll that way, so that parent (such as a vertical
     * pager, to the next or previous page) takes it over.
     */
    private boolean leavesDragToParent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        int direction = ev.getY() < downY ? 1 : -1;
        if (interceptScrollVertically || ev.getActionMasked() != MotionEvent.ACTION_MOVE
                || ev.getY() == downY || canScrollVertically(direction)) {
            return false;
        }
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeExListener != null && getChildCount() > 0 && !canScrollVertically(1)) {
            scrollChangeExListener.onScrollToBottom(this, l, t, oldl, oldt);
        }
    }
}
