package me.justin.commonlib.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A touch listener that lets the user drag the view it is set on around inside a parent view.
 * Until the finger moves past the touch slop, every event goes on to the view itself, so taps and
 * long presses work as before; once a drag starts, the view's own press is cancelled and it
 * follows the finger, kept inside the parent's bounds.
 */
public class SonnyJackDragView implements View.OnTouchListener {
    private ViewGroup parentView;
    private float downRawX;
    private float downRawY;
    private float downViewX;
    private float downViewY;
    private boolean dragging;

    public SonnyJackDragView() {
    }

    /**
     * The view whose bounds the dragged view stays within. Without one, the dragged view's own
     * parent is used.
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downViewX = v.getX();
                downViewY = v.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (dx * dx + dy * dy < slop * slop) {
                        return false;
                    }
                    dragging = true;
                    cancelPress(v, event);
                }
                moveTo(v, downViewX + dx, downViewY + dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void moveTo(View v, float x, float y) {
        View bounds = parentView != null ? parentView : (View) v.getParent();
        if (bounds != null) {
            float maxX = bounds.getWidth() - v.getWidth();
            float maxY = bounds.getHeight() - v.getHeight();
            x = Math.max(0, Math.min(x, maxX));
            y = Math.max(0, Math.min(y, maxY));
        }
        v.setX(x);
        v.setY(y);
    }

    /**
     * The view saw the down event, so it is pressed; end that press without a click.
     */
    private static void cancelPress(View v, MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        v.onTouchEvent(cancel);
        cancel.recycle();
    }
}
