// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator, not
// served), written from this app's callers: a line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Draws a line at the bottom, under the current title, sliding to the next title as the pager
 * scrolls. By default the line is as wide as the title view; in MODE_WRAP_CONTENT, as wide as the
 * title's text. With several colours, page i uses colour i (cycling), blended while scrolling.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the title's text rather than the whole title view. */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode;
    private float roundRadius;
    private Integer[] colors = {Color.BLACK};
    private final float lineHeight;
    private final RectF line = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Corner radius of the line, in pixels. */
    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        if (titles.isEmpty() || position >= titles.size()) {
            line.setEmpty();
            invalidate();
            return;
        }
        View current = titles.get(position);
        View next = position + 1 < titles.size() ? titles.get(position + 1) : current;
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        line.set(left, getHeight() - lineHeight, right, getHeight());

        int from = colors[position % colors.length];
        int to = colors[(position + 1) % colors.length];
        paint.setColor(blend(from, to, positionOffset));
        invalidate();
    }

    private float left(View title) {
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            return ((IPagerTitleView) title).getContentLeft();
        }
        return title.getLeft();
    }

    private float right(View title) {
        if (mode == MODE_WRAP_CONTENT && title instanceof IPagerTitleView) {
            return ((IPagerTitleView) title).getContentRight();
        }
        return title.getRight();
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        line.top = h - lineHeight;
        line.bottom = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!line.isEmpty()) {
            canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
        }
    }
}
