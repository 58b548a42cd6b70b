/*
 * A compound follow button. It inflates a layout holding a container, a label and a progress bar,
 * then restyles them for three looks: not followed, followed and loading. An integer state picks
 * the look and also decides in performClick whether a click goes through. Inflation must finish
 * before any style method runs, because each style method dereferences the three child view
 * fields.
 */
package me.justin.douliao.attention.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.justin.douliao.R;
import me.justin.douliao.attention.AttentionService;

/**
 * 关注按钮，分别显示关注、已关注、加载中的状态
 * <p>
 * 0: unfollow, 1: followed, 2: loading, 3: clicks are ignored
 */
public class AttentionButton extends RelativeLayout {

    private ViewGroup container;
    private TextView attentionText;
    private ProgressBar progressBar;

    /**
     * Holds 0 to 3 as listed above. Only 0, 1 and 2 have a look, and only 3 changes clicks. The
     * one-argument constructor leaves this at 0 without applying a style, so the layout's own
     * defaults show until a setter runs.
     */
    int state = 0;

    AttentionService listener;

    public AttentionButton(Context context) {
        super(context);
        initView(context);
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttentionButton);
        // Reads the first attribute of the AttentionButton styleable and defaults to 0 (not
        // followed) when the XML omits it. recycle must follow so the TypedArray returns to its
        // pool.
        state = a.getInt(0, 0);
        a.recycle();

        setState(state);
    }

    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttentionButton);
        state = a.getInt(0, 0);
        a.recycle();

        setState(state);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = inflate(context, R.layout.view_attention_button, this);
        container = (ViewGroup) view.findViewById(R.id.container);
        attentionText = (TextView) view.findViewById(R.id.tv_attention);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AttentionButton);
        state = a.getInt(0, 0);
        a.recycle();
        setState(state);
    }

    /**
     * The label and progress bar are looked up inside container, so the layout must nest them
     * there. The context argument is unused, and getContext() is inflated against instead.
     */
    private void initView(Context context) {
        inflate(getContext(), R.layout.view_attention_button, this);
        container = (ViewGroup) findViewById(R.id.container);
        progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
        attentionText = (TextView) container.findViewById(R.id.tv_attention);
    }

    /**
     * Only the visuals change to the spinner. state keeps its previous value, so clicks follow the
     * previous state's rule.
     */
    public void showLoading() {
        applyLoadingStyle();
    }

    public void setFollowed() {
        state = 1;
        applyFollowedStyle();
    }

    public void setUnfollowed() {
        state = 0;
        applyUnfollowStyle();
    }

    private void applyUnfollowStyle() {
        progressBar.setVisibility(GONE);
        attentionText.setVisibility(VISIBLE);
        container.setBackgroundResource(R.drawable.btn_un_follow);
        attentionText.setText(R.string.action_follow);
        attentionText.setTextColor(getResources().getColor(R.color.accent_text_color));
    }

    private void applyFollowedStyle() {
        progressBar.setVisibility(GONE);
        attentionText.setVisibility(VISIBLE);
        container.setBackgroundResource(R.drawable.btn_followed);
        attentionText.setText(R.string.action_followed);
        attentionText.setTextColor(getResources().getColor(R.color.secondary_text_color_dark));
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the button keeps its size. Background
     * and text colour stay from the previous style.
     */
    private void applyLoadingStyle() {
        progressBar.setVisibility(VISIBLE);
        attentionText.setVisibility(INVISIBLE);
    }

    /**
     * Applies the look for 0, 1 or 2, and any other value, 3 included, changes nothing. Only views
     * change here: the field read by performClick is written by the constructors, setFollowed and
     * setUnfollowed.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                applyUnfollowStyle();
                break;
            case 1:
                applyFollowedStyle();
                break;
            case 2:
                applyLoadingStyle();
                break;
        }
    }

    /**
     * In state 3 the click is reported as handled and no click listener runs.
     */
    @Override
    public boolean performClick() {
        if (state == 3) {
            return true;
        }
        return super.performClick();
    }
}
