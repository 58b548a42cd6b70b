/*
 * Typed access to the card, icon, help layout and title of the view_menu_list_item layout. The
 * card is the root of the layout, and the other three views sit inside it. The inflate overloads
 * create this tree and the bind overloads wrap one that already exists; both return it cast to
 * this type.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;

abstract public class ViewMenuListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.CardView card;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView icon;
    @NonNull
    public final android.widget.RelativeLayout helpLayout;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Stores views found by the subclass; card and the view passed as _root are the same object.
     */
    protected ViewMenuListItemBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.CardView card, android.support.v7.widget.AppCompatImageView icon, android.widget.RelativeLayout helpLayout, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.icon = icon;
        this.helpLayout = helpLayout;
        this.title = title;
    }

    @NonNull
    public static ViewMenuListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root still supplies layout parameters for the card.
     */
    @NonNull
    public static ViewMenuListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMenuListItemBinding)DataBindingUtil.inflate(inflater, R.layout.view_menu_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMenuListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMenuListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the card's layout parameters are not resolved until it is placed in a
        // container.
        return (ViewMenuListItemBinding)DataBindingUtil.inflate(inflater, R.layout.view_menu_list_item, null, false, bindingComponent);
    }

    public static ViewMenuListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMenuListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Expects the card view itself, because it is the root of this layout.
        return (ViewMenuListItemBinding)bind(bindingComponent, view, R.layout.view_menu_list_item);
    }

}
