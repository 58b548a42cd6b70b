/*
 * Holds the avatar image and five TextViews of the user_home_story_list_item row as typed fields:
 * nick name, level, title, content and creation time. No bindable variable is declared, so code
 * that uses this binding fills the views itself. It gets the binding either from an inflate
 * overload, which builds the row, or from a bind overload, which wraps an existing one.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;

abstract public class UserHomeStoryListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView created;
    @NonNull
    public final android.widget.TextView level;
    @NonNull
    public final android.widget.TextView nickName;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The parameters arrive in alphabetical order; the subclass supplies each view from its own
     * slot.
     */
    protected UserHomeStoryListItemBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatar, android.widget.TextView content, android.widget.TextView created, android.widget.TextView level, android.widget.TextView nickName, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.created = created;
        this.level = level;
        this.nickName = nickName;
        this.title = title;
    }

    @NonNull
    public static UserHomeStoryListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The row is attached to root only when attachToRoot is true; otherwise root just provides
     * layout parameters.
     */
    @NonNull
    public static UserHomeStoryListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UserHomeStoryListItemBinding)DataBindingUtil.inflate(inflater, R.layout.user_home_story_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserHomeStoryListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserHomeStoryListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the CircleImageView and text views are built, but no container layout
        // parameters are applied to the row.
        return (UserHomeStoryListItemBinding)DataBindingUtil.inflate(inflater, R.layout.user_home_story_list_item, null, false, bindingComponent);
    }

    public static UserHomeStoryListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Turns an existing user_home_story_list_item view into this binding type.
     */
    public static UserHomeStoryListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UserHomeStoryListItemBinding)bind(bindingComponent, view, R.layout.user_home_story_list_item);
    }

}
