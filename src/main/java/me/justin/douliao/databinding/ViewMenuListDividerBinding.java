/*
 * Binding for view_menu_list_divider, a layout whose root is the only view it tracks, so the class
 * adds no fields beyond the base binding. The inflate overloads create the divider view with the
 * default or a supplied DataBindingComponent. The bind overloads wrap an existing divider, and
 * both kinds cast the result to this type.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;

abstract public class ViewMenuListDividerBinding extends android.databinding.ViewDataBinding {

    /**
     * Only forwards to the base class; there are no child views to keep.
     */
    protected ViewMenuListDividerBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewMenuListDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        // attachToRoot decides whether the divider is added to root straight away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMenuListDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMenuListDividerBinding)DataBindingUtil.inflate(inflater, R.layout.view_menu_list_divider, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewMenuListDividerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMenuListDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Creates a detached divider that the caller must add to a container itself.
        return (ViewMenuListDividerBinding)DataBindingUtil.inflate(inflater, R.layout.view_menu_list_divider, null, false, bindingComponent);
    }

    public static ViewMenuListDividerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a divider view that was already inflated from this layout.
     */
    public static ViewMenuListDividerBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMenuListDividerBinding)bind(bindingComponent, view, R.layout.view_menu_list_divider);
    }

}
