/*
 * Typed data-binding surface for fragment_child_story, which shows one Story inside a
 * touch-catching container and a scroll view. That Story supplies a title, two content blocks, an
 * ending, a time, a log line and a bonus confirmation. A subclass finds the views and implements
 * setStory, and callers hold the binding and call setStory. The library later pushes the Story's
 * fields into the exposed views. The author header is a nested StoryAuthorInfoBinding rather than
 * a plain view, so it has its own binding lifecycle.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.justin.commonlib.view.CatchTouchViewGroup;
import me.justin.commonlib.view.NestedScrollViewEx;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public abstract class FragmentChildStoryBinding extends ViewDataBinding {

    /**
     * Backs getStory, and only setStory in the subclass writes it. It may be null, and in that
     * case the subclass binds default values.
     */
    @Bindable
    protected Story story;

    @NonNull
    public final CatchTouchViewGroup touchContainer;
    @NonNull
    public final StoryAuthorInfoBinding authorInfo;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollViewEx scrollView;
    @NonNull
    public final TextView confirmBonusText;
    @NonNull
    public final TextView content1Text;
    @NonNull
    public final TextView content2Text;
    @NonNull
    public final TextView endingText;
    @NonNull
    public final TextView logText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    /**
     * Takes every view the subclass has already found. The parameter order must match the order in
     * which the subclass passes its lookup results.
     */
    protected FragmentChildStoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CatchTouchViewGroup touchContainer, StoryAuthorInfoBinding authorInfo, ProgressBar progressBar
        , NestedScrollViewEx scrollView, TextView confirmBonusText, TextView content1Text, TextView content2Text
        , TextView endingText, TextView logText, TextView timeText, TextView titleText ) {
        super(_bindingComponent, _root, _localFieldCount);
        
        this.touchContainer = touchContainer;
        this.authorInfo = authorInfo;
        // Registers the included author binding as a child of this binding so the two are tied to
        // the same rebind cycle.
        setContainedBinding(this.authorInfo);
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.confirmBonusText = confirmBonusText;
        this.content1Text = content1Text;
        this.content2Text = content2Text;
        this.endingText = endingText;
        this.logText = logText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Nullable
    public Story getStory() {
        return story;
    }

    /**
     * The implementation stores the story, marks it dirty and schedules a rebind. The views update
     * on the next binding pass, not during this call.
     */
    public abstract void setStory(@Nullable Story story);

    @NonNull
    public static FragmentChildStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChildStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so the caller must attach the root view itself.
        return (FragmentChildStoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_child_story, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentChildStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChildStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentChildStoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_child_story, root, attachToParent, bindingComponent);
    }
    public static FragmentChildStoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentChildStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentChildStoryBinding)bind(bindingComponent, view, R.layout.fragment_child_story);
    }
}
