package me.justin.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps every touch that reaches it, so touches on its empty parts never fall
 * through to views behind it (for example a screen stacked under this one).
 */
public class CatchTouchViewGroup extends FrameLayout {

    public CatchTouchViewGroup(Context context) {
        super(context);
    }

    public CatchTouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchTouchViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
