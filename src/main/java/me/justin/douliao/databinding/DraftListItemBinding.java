/*
 * Holds the views of the draft_list_item layout: three TextView fields, set once by the
 * constructor, and static factories that create or attach an instance. Every inflate overload ends
 * in DataBindingUtil.inflate with R.layout.draft_list_item, and every bind overload ends in the
 * inherited ViewDataBinding.bind with the same layout id. The returned object is whatever concrete
 * subclass the library maps to that layout, cast to this type. Use inflate to build new views and
 * bind to wrap views already inflated from draft_list_item.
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

import me.justin.douliao.R;

public abstract class DraftListItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView created;
    @NonNull
    public final TextView title;

    /**
     * A subclass passes the views in content, created, title order. The fields are final, so each
     * binding keeps the same three views for its whole life.
     */
    protected DraftListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView content, TextView created, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.created = created;
        this.title = title;
    }











    @NonNull
    public static DraftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DraftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout is resolved by id and the result is cast, so a layout id that maps to a
        // different binding class fails here with a ClassCastException. attachToRoot decides
        // whether the new view is added to root.
        return (DraftListItemBinding)DataBindingUtil.inflate(inflater, R.layout.draft_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DraftListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DraftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated view stays detached and gets no layout params from a
        // parent.
        return (DraftListItemBinding)DataBindingUtil.inflate(inflater, R.layout.draft_list_item, null, false, bindingComponent);
    }
    public static DraftListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DraftListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from draft_list_item instead of inflating a new one.
        return (DraftListItemBinding)bind(bindingComponent, view, R.layout.draft_list_item);
    }
}
