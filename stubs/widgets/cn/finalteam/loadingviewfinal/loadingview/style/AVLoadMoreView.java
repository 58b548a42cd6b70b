// Stand-in for LoadingViewFinal's AVLoadMoreView (cn.finalteam.loadingviewfinal, not served),
// written from this app's callers: the "loading more" row shown at the end of a RecyclerViewFinal.
package cn.finalteam.loadingviewfinal.loadingview.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * A row with a ring indicator in the middle, which turns while a load is in progress.
 */
public class AVLoadMoreView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    private boolean loading;

    public AVLoadMoreView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Whether the indicator turns (a load is in progress). */
    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = loading ? (SystemClock.uptimeMillis() % 1000) * 360f / 1000f : 0f;
        canvas.drawArc(ring, start, 270f, false, paint);
        if (loading) {
            postInvalidateOnAnimation();
        }
    }
}
