/*
 * Declares the four text view fields and the story slot for the reward list item layout, plus
 * static helpers that inflate that layout or wrap an inflated view and cast the result. setStory
 * is abstract. The subclass stores the value in mStory and schedules a rebind that copies story
 * text into the views.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.justin.douliao.api.bean.Story;

public abstract class ShowRewardListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    
    public final TextView contentText;
    @NonNull
    
    public final TextView createdText;
    @NonNull
    
    public final TextView averageAmountText;
    @NonNull
    
    public final TextView titleText;
    /**
     * Holds a Story, not a Story2; it stays null until setStory is called, and getStory returns it
     * as is.
     */
    @Bindable
    protected Story mStory;

    @Nullable
    
    public Story getStory() {
        return mStory;
    }
    /**
     * Implementations must store the value, mark it dirty and request a rebind.
     */
    public abstract void setStory(@Nullable Story Story);

    /**
     * Views arrive already found in the inflated tree; localFieldCount is the number of observable
     * fields the subclass watches.
     */
    protected ShowRewardListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView contentText
        , TextView createdText
        , TextView averageAmountText
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.createdText = createdText;
        this.averageAmountText = averageAmountText;
        this.titleText = titleText;
    }
    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static ShowRewardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShowRewardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowRewardListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.show_reward_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShowRewardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root's XML layout parameters are not applied and the caller must
     * supply them when attaching.
     */
    @NonNull
    public static ShowRewardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowRewardListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.show_reward_list_item, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from show_reward_list_item, using the default component.
     */
    public static ShowRewardListItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ShowRewardListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowRewardListItemBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.show_reward_list_item);
    }
}
