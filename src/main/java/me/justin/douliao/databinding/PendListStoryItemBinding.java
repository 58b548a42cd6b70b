/*
 * Declares the view fields and story slot for the pending-story list item layout, plus static
 * helpers that inflate that layout or wrap an already inflated view. Each helper goes through
 * DataBindingUtil or ViewDataBinding.bind with the pendlist_story_item layout id and casts the
 * result, so that layout must map to a subclass of this type. setStory is left to that subclass,
 * which stores the value in mStory and schedules a rebind.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.api.bean.Story2;

public abstract class PendListStoryItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    
    public final CircleImageView avatar;
    @NonNull
    
    public final TextView addBonusButton;
    @NonNull
    
    public final TextView passButton;
    @NonNull
    
    public final TextView rejectedButton;
    @NonNull
    
    public final LabelsView labels;
    @NonNull
    
    public final LinearLayout contentLayout;
    @NonNull
    
    public final TextView content1Text;
    @NonNull
    
    public final TextView content2Text;
    @NonNull
    
    public final TextView createdText;
    @NonNull
    
    public final TextView nickNameText;
    @NonNull
    
    public final TextView parentTitleText;
    @NonNull
    
    public final TextView titleText;
    /**
     * Current story, returned as is by getStory; it stays null until setStory is called.
     */
    @Bindable
    protected Story2 mStory;

    @Nullable
    
    public Story2 getStory() {
        return mStory;
    }
    /**
     * Implementations must store the value, mark it dirty and request a rebind so the views
     * refresh.
     */
    public abstract void setStory(@Nullable Story2 Story);

    /**
     * Receives views the subclass has already located in the inflated tree; localFieldCount is the
     * number of observable fields the subclass watches.
     */
    protected PendListStoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CircleImageView avatar
        , TextView addBonusButton
        , TextView passButton
        , TextView rejectedButton
        , LabelsView labels
        , LinearLayout contentLayout
        , TextView content1Text
        , TextView content2Text
        , TextView createdText
        , TextView nickNameText
        , TextView parentTitleText
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.addBonusButton = addBonusButton;
        this.passButton = passButton;
        this.rejectedButton = rejectedButton;
        this.labels = labels;
        this.contentLayout = contentLayout;
        this.content1Text = content1Text;
        this.content2Text = content2Text;
        this.createdText = createdText;
        this.nickNameText = nickNameText;
        this.parentTitleText = parentTitleText;
        this.titleText = titleText;
    }
    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static PendListStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated view is also added to root.
     */
    @NonNull
    public static PendListStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PendListStoryItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.pendlist_story_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PendListStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root's XML layout parameters are not applied and the caller must
     * supply them when attaching the view.
     */
    @NonNull
    public static PendListStoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PendListStoryItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.pendlist_story_item, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout, for example one recycled by a list adapter,
     * using the default component.
     */
    public static PendListStoryItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the view having been inflated from pendlist_story_item.
     */
    public static PendListStoryItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PendListStoryItemBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.pendlist_story_item);
    }
}
