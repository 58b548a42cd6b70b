// Stand-in for LoadingViewFinal's RecyclerViewFinal (cn.finalteam.loadingviewfinal, not served),
// written from this app's callers: a RecyclerView that asks for more when its end is reached.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;

/**
 * While "has load more" is on, the load-more view is shown under the last item, and when the last
 * item comes into view the listener's loadMore() is called (once, until the adapter's data
 * changes or setHasLoadMore is called again); the load-more view spins meanwhile.
 */
public class RecyclerViewFinal extends android.support.v7.widget.RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private AVLoadMoreView loadMoreView;
    private boolean hasLoadMore;
    private boolean loading;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFinal(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addItemDecoration(new FooterDecoration());
    }

    public void setLoadMoreView(AVLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        loadMoreView.setLoading(loading);
        invalidateItemDecorations();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Whether more items may follow; also ends the load in progress. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        setLoading(false);
        invalidateItemDecorations();
        if (hasLoadMore) {
            // The end may already be in view.
            post(this::checkLoadMore);
        }
    }

    /** Ends the load in progress; the next time the end comes into view loads again. */
    public void onLoadMoreComplete() {
        setLoading(false);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    private void onDataChanged() {
        setLoading(false);
        // The item that carried the footer may no longer be the last one.
        post(this::invalidateItemDecorations);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (loadMoreView != null) {
            loadMoreView.setLoading(loading);
        }
        invalidate();
    }

    /** Calls loadMore() if more may follow, none is loading and the last item is in view. */
    private void checkLoadMore() {
        if (!hasLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = lastVisiblePosition();
        if (last != adapter.getItemCount() - 1) {
            return;
        }
        setLoading(true);
        // Not from inside a layout or scroll pass: the listener may change the adapter at once.
        post(() -> {
            if (loading && onLoadMoreListener != null) {
                onLoadMoreListener.loadMore();
            }
        });
    }

    private int lastVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    private boolean footerShown() {
        return hasLoadMore && loadMoreView != null;
    }

    private int measureFooter() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        loadMoreView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        loadMoreView.layout(0, 0, loadMoreView.getMeasuredWidth(), loadMoreView.getMeasuredHeight());
        return loadMoreView.getMeasuredHeight();
    }

    /** Makes room for the load-more view under the last item and draws it there. */
    private class FooterDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull android.support.v7.widget.RecyclerView parent, @NonNull State state) {
            if (footerShown() && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = measureFooter();
            } else {
                outRect.setEmpty();
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull android.support.v7.widget.RecyclerView parent,
                @NonNull State state) {
            if (!footerShown()) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                    measureFooter();
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    canvas.save();
                    canvas.translate(parent.getPaddingLeft(),
                            child.getBottom() + params.bottomMargin + child.getTranslationY());
                    loadMoreView.draw(canvas);
                    canvas.restore();
                    if (loading) {
                        parent.postInvalidateOnAnimation();
                    }
                    break;
                }
            }
        }
    }
}
