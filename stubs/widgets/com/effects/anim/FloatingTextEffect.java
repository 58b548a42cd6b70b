// Stand-in for FloatingTextEffect (com.effects.anim, not served), written from this app's
// callers: a short text that rises from a view and fades out, such as "+1" over a like button.
package com.effects.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.TextView;

/**
 * Each show() draws the text in the overlay of the anchor's root view, centred over the anchor,
 * then moves it up and fades it out, and removes it.
 */
public class FloatingTextEffect {

    private static final long DURATION_MS = 800;

    private final Context context;
    private String text = "";

    public FloatingTextEffect(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(View anchor) {
        ViewGroup root = (ViewGroup) anchor.getRootView();
        final ViewGroupOverlay overlay = root.getOverlay();
        final TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.RED);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(unspecified, unspecified);

        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        root.getLocationInWindow(rootAt);
        int left = anchorAt[0] - rootAt[0] + (anchor.getWidth() - label.getMeasuredWidth()) / 2;
        final int top = anchorAt[1] - rootAt[1] - label.getMeasuredHeight();
        label.layout(left, top, left + label.getMeasuredWidth(), top + label.getMeasuredHeight());
        overlay.add(label);

        final float rise = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                label.setTranslationY(-rise * fraction);
                label.setAlpha(1f - fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.remove(label);
            }
        });
        animator.start();
    }
}
