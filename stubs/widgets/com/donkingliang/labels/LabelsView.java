// Stand-in for LabelsView (com.donkingliang.labels, not served), written from this app's callers:
// a group of selectable text labels laid out in wrapping rows.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One TextView per data item, its text given by a LabelTextProvider. Labels fill a row from the
 * left and wrap to the next row. A tap toggles a label's selection (any number may be selected);
 * selected labels are drawn filled.
 */
public class LabelsView extends ViewGroup {

    /** Gives the text shown for one item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private static final int SELECTED_COLOR = 0xFFFF6F3C;
    private static final int NORMAL_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_BORDER_COLOR = 0xFFCCCCCC;

    private final List<Object> labelDatas = new ArrayList<>();
    private final List<Integer> selectedPositions = new ArrayList<>();
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom XML attributes are ignored here: spacing is a fixed 8 dp both between labels and
        // between rows, where the real LabelsView reads its margins from attributes.
        spacing = dp(8);
    }

    /**
     * Replaces the labels with one per item, in order; the selection is cleared.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        selectedPositions.clear();
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            // Every label gets the same fixed text size, padding and colours, whereas the real
            // view applies those set through its attributes.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(10), dp(5), dp(10), dp(5));
            label.setText(provider.getLabelText(label, i, data));
            final int position = i;
            // A tap always toggles the label, with no limit on how many are selected, unlike the
            // real view, where what a tap does follows its select type.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            labelDatas.add(data);
            addView(label);
            applyState(label, false);
        }
    }

    /**
     * Makes exactly these positions the selected ones.
     */
    public void setSelects(List<Integer> positions) {
        selectedPositions.clear();
        for (Integer position : positions) {
            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            applyState((TextView) getChildAt(i), selectedPositions.contains(i));
        }
    }

    /**
     * The data items of the selected labels, in label order; empty when none is selected.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < labelDatas.size(); i++) {
            if (selectedPositions.contains(i)) {
                selected.add((T) labelDatas.get(i));
            }
        }
        return selected;
    }

    private void toggle(int position) {
        Integer boxed = position;
        boolean select = !selectedPositions.contains(boxed);
        if (select) {
            selectedPositions.add(boxed);
        } else {
            selectedPositions.remove(boxed);
        }
        applyState((TextView) getChildAt(position), select);
    }

    private void applyState(TextView label, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        if (selected) {
            background.setColor(SELECTED_COLOR);
            label.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            background.setStroke(dp(1), NORMAL_BORDER_COLOR);
            label.setTextColor(NORMAL_TEXT_COLOR);
        }
        label.setBackground(background);
        label.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0),
                    widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowWidth > 0 && rowWidth + spacing + w > maxWidth) {
                // Wrap to a new row.
                usedWidth = Math.max(usedWidth, rowWidth);
                totalHeight += rowHeight + spacing;
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += (rowWidth > 0 ? spacing : 0) + w;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        totalHeight += rowHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
