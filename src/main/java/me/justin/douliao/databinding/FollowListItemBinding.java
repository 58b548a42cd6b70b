/*
 * Holds the views of the follow_list_item layout, an avatar CircleImageView and three TextViews,
 * set once by the constructor, together with one bindable Story variable. The Story is read
 * through getStory() and written only through the abstract setStory(), which a subclass implements
 * so that the views are updated from it. The static inflate and bind overloads resolve
 * R.layout.follow_list_item through DataBindingUtil and cast the result to this type.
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
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public abstract class FollowListItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView createTime;
    // variables
    @Bindable
    protected Story mStory;
    /**
     * Returns the Story last passed to setStory(). It is null before any Story is set.
     */
    @Nullable
    public Story getStory() {
        return mStory;
    }

    /**
     * The views arrive in avatar, content, nickname, createTime order and are kept in final
     * fields.
     */
    protected FollowListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, TextView content, TextView nickname
        , TextView createTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.nickname = nickname;
        this.createTime = createTime;
    }

    /**
     * Null is accepted. The implementation in this package stores the Story, sets a dirty flag and
     * requests a rebind, so the text views change on the next binding pass, not during this call.
     */
    public abstract void setStory(@Nullable Story Story);











    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves R.layout.follow_list_item. attachToRoot decides whether the inflated view is
        // added to root.
        return (FollowListItemBinding)DataBindingUtil.inflate(inflater, R.layout.follow_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the view detached.
        return (FollowListItemBinding)DataBindingUtil.inflate(inflater, R.layout.follow_list_item, null, false, bindingComponent);
    }
    public static FollowListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FollowListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from follow_list_item instead of inflating a new one.
        return (FollowListItemBinding)bind(bindingComponent, view, R.layout.follow_list_item);
    }
}
