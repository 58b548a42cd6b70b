// Stand-in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware.magicindicator, not
// served), written from this app's callers: a text title drawn in its text colour, with the part
// the pager's current position covers drawn in the clip colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * When its page fills the pager the whole text is in the clip colour; while the pager scrolls
 * the coloured part slides across the text with the scroll.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {

    private String text = "";
    private int textColor = Color.GRAY;
    private int clipColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int horizontalPadding;
    /** See IPagerTitleView.onRelativePosition; 1 or more: not covered at all. */
    private float relative = 1f;

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (10 * density + 0.5f);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * horizontalPadding;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float y = (getHeight() - metrics.descent - metrics.ascent) / 2f;

        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);

        float covered = 1f - Math.abs(relative);
        if (covered <= 0f) {
            return;
        }
        // Left of the position (relative < 0): the right part is covered; right of it: the left.
        float clipLeft = relative < 0 ? x + textWidth * -relative : x;
        float clipRight = relative < 0 ? x + textWidth : x + textWidth * (1f - relative);
        canvas.save();
        canvas.clipRect(clipLeft, 0, clipRight, getHeight());
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    @Override
    public void onRelativePosition(int index, int totalCount, float relative) {
        this.relative = relative;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return (int) (getLeft() + (getWidth() - paint.measureText(text)) / 2f);
    }

    @Override
    public int getContentRight() {
        return (int) (getLeft() + (getWidth() + paint.measureText(text)) / 2f);
    }
}
