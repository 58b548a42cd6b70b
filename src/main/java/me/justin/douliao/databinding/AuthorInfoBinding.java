/*
 * Declares the typed view handles and the two bindable variables, a click handler and a story, for
 * the layout_author_info layout. It also provides static factories that inflate or bind that
 * layout through DataBindingUtil. A concrete subclass implements setHandler and setStory, and the
 * getters here return the protected fields that subclass writes. Overloads that take no component
 * fall through to the default DataBindingComponent, and the overloads that take no parent pass
 * null and false, so the new view is left unattached.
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

public abstract class AuthorInfoBinding extends ViewDataBinding {
    /**
     * Listener that the binding pass hands to the author area and the follow button; it is
     * protected so the concrete subclass can assign it in its setter.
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
     * Supplies the author's nick name, avatar, follow state and the creation time shown by these
     * views; it may be null.
     */
    @Bindable
    protected Story story;

    /**
     * The subclass resolves the views from the inflated layout and passes them in. localFieldCount
     * goes straight to ViewDataBinding, and the final fields cannot be reassigned after
     * construction.
     */
    protected AuthorInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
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
     * Implementations store the listener, mark it dirty and request a rebind, so the click
     * listeners are replaced on the next pass rather than immediately.
     */
    public abstract void setHandler(@Nullable OnStoryClickListener handler);
    /**
     * Implementations store the story and schedule a rebind; the views change only when the
     * pending bindings run.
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
    public static AuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the parent so layout params come from it; attachToRoot decides whether the view
        // is also added to that parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so this cast holds only
        // while that id maps to an AuthorInfoBinding subclass.
        return (AuthorInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.layout_author_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthorInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AuthorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the caller must add the returned root view to
        // a container itself.
        return (AuthorInfoBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.layout_author_info, null, false, bindingComponent);
    }
    public static AuthorInfoBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of creating a new one, using the
        // default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AuthorInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return (AuthorInfoBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.layout_author_info);
    }
}
