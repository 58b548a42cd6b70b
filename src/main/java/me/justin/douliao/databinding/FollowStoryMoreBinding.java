/*
 * Declares the single text view and the bindable story for the home_follow_story_list_item_more
 * layout. Static factories inflate or bind that layout through DataBindingUtil. A concrete
 * subclass implements setStory and fills moreText from the story when the bindings run. Factories
 * that take no component use the default DataBindingComponent.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.api.bean.Story;

public abstract class FollowStoryMoreBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView moreText;
    /**
     * Written by the subclass setter and read back by getStory; it may be null.
     */
    @Bindable
    protected Story story;

    /**
     * The subclass passes moreText from its mapped view array; the field is final after
     * construction.
     */
    protected FollowStoryMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView moreText) {
        super(bindingComponent, root, localFieldCount);
        this.moreText = moreText;
    }
    /**
     * Implementations store the story and schedule a rebind rather than updating the text at once.
     */
    public abstract void setStory(@Nullable Story story);

    @Nullable
    public Story getStory() {
        return story;
    }

    @NonNull
    public static FollowStoryMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FollowStoryMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building a FollowStoryMoreBinding subclass for this
        // layout id.
        return (FollowStoryMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.home_follow_story_list_item_more, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FollowStoryMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FollowStoryMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns an unattached view, so the caller is responsible for adding binding.getRoot() to
        // a parent.
        return (FollowStoryMoreBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.home_follow_story_list_item_more, null, false, bindingComponent);
    }
    public static FollowStoryMoreBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FollowStoryMoreBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout rather than inflating a new one.
        return (FollowStoryMoreBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.home_follow_story_list_item_more);
    }
}
