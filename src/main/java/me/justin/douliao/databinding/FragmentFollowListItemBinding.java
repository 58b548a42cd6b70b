/*
 * Typed data-binding surface for the fragment_follow_list_item layout: a circular avatar plus four
 * text views (primary, secondary, tertiary and an action label). No variables are declared, so the
 * code that fills an item sets the avatar image and the texts directly through these fields. The
 * inflate overloads create a new item, and bind wraps a view already inflated from this layout.
 */
package me.justin.douliao.databinding;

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

public abstract class FragmentFollowListItemBinding extends ViewDataBinding {

    /**
     * CircleImageView draws its image clipped to a circle.
     */
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView actionText;

    /**
     * Stores the five views the concrete binding found, in the order passed; nothing is bound
     * here.
     */
    protected FragmentFollowListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, TextView primaryText, TextView secondaryText, TextView tertiaryText
        , TextView actionText ) {
        super(_bindingComponent, _root, _localFieldCount);
        
        this.avatar = avatar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.actionText = actionText;
    }

    @NonNull
    public static FragmentFollowListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFollowListItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow_list_item, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentFollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFollowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // For a list item, pass the parent with attachToParent false. The root then gets layout
        // params from the parent, but the list adds the view itself.
        return (FragmentFollowListItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow_list_item, root, attachToParent, bindingComponent);
    }
    public static FragmentFollowListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing item view inflated from this layout, using the default component.
        return (FragmentFollowListItemBinding)bind(bindingComponent, view, R.layout.fragment_follow_list_item);
    }
}
