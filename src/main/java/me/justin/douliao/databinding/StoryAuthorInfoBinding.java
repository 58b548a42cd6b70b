/*
 * Declares the view handles and the bindable handler and story for the layout_author_info_of_story
 * layout. Its members mirror the author info binding but inflate a different layout. A concrete
 * subclass must implement setHandler and setStory; the getters here return the protected fields
 * those setters write. Static factories inflate or bind the layout through DataBindingUtil,
 * falling back to the default DataBindingComponent when none is given.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.api.bean.Story;
import me.justin.douliao.story.OnStoryClickListener;

public abstract class StoryAuthorInfoBinding extends ViewDataBinding {
    /**
     * Click handler for this layout's views, set by the subclass and read back by getHandler; it
     * may be null.
     */
    @Bindable
    protected OnStoryClickListener handler;
    @NonNull
    public final android.widget.TextView nickNameText;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final android.widget.ImageView vipImage;
    @NonNull
    public final android.widget.LinearLayout nameFlowLayout;
    @NonNull
    public final android.widget.RelativeLayout authorLayout;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final me.justin.douliao.attention.view.AttentionButton followButton;
    /**
     * Story whose author and time data this layout displays; it may be null.
     */
    @Bindable
    protected Story story;

    /**
     * The views arrive already resolved by a subclass, and localFieldCount is passed unchanged to
     * ViewDataBinding.
     */
    protected StoryAuthorInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nickNameText
        , CircleImageView avatarImage
        , android.widget.ImageView vipImage
        , android.widget.LinearLayout nameFlowLayout
        , android.widget.RelativeLayout authorLayout
        , android.widget.TextView timeText
        , me.justin.douliao.attention.view.AttentionButton followButton) {
        super(bindingComponent, root, localFieldCount);
        this.nickNameText = nickNameText;
        this.avatarImage = avatarImage;
        this.vipImage = vipImage;
        this.nameFlowLayout = nameFlowLayout;
        this.authorLayout = authorLayout;
        this.timeText = timeText;
        this.followButton = followButton;
    }
    /**
     * Implementations are expected to record the handler and schedule a rebind, so listeners
     * change on the next binding pass.
     */
    public abstract void setHandler(@Nullable OnStoryClickListener handler);
    /**
     * Implementations are expected to store the story and mark it dirty; the views update when the
     * pending bindings execute.
     */
    public abstract void setStory(@Nullable Story story);

    @Nullable
    public OnStoryClickListener getHandler() {
        return handler;
    }

    @Nullable
    public Story getStory() {
        return story;
    }

    @NonNull
    public static StoryAuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryAuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on this layout id resolving to a StoryAuthorInfoBinding subclass.
        return (StoryAuthorInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.layout_author_info_of_story, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StoryAuthorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryAuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller attaches the returned root view.
        return (StoryAuthorInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.layout_author_info_of_story, null, false, bindingComponent);
    }
    public static StoryAuthorInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StoryAuthorInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an already inflated view of this layout instead of creating a new one.
        return (StoryAuthorInfoBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.layout_author_info_of_story);
    }
}
