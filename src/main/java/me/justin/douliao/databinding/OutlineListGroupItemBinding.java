/*
 * Binding for the outline_list_group_item layout that exposes an indicator image, a title and a
 * count text view, with no bindable variables. Callers get an instance from one of the inflate
 * overloads or from bind on an existing view, then set the views directly through the public
 * fields. Every path passes through DataBindingUtil with this layout and casts the result to this
 * type.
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
import android.widget.ImageView;
import android.widget.TextView;

import me.justin.douliao.R;

/**
 * Has no variables and no abstract setters, so the base class does not call any setter on this
 * binding.
 */
public abstract class OutlineListGroupItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView count;

    /**
     * Stores the three view references once; they are final afterwards.
     */
    protected OutlineListGroupItemBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , ImageView indicator
            , TextView title
            , TextView count
    ) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.title = title;
        this.count = count;
    }

    @NonNull
    public static OutlineListGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, attaching to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OutlineListGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OutlineListGroupItemBinding) DataBindingUtil.inflate(inflater, R.layout.outline_list_group_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OutlineListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OutlineListGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must add the root view to a container.
        return (OutlineListGroupItemBinding) DataBindingUtil.inflate(inflater, R.layout.outline_list_group_item, null, false, bindingComponent);
    }

    public static OutlineListGroupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OutlineListGroupItemBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view of this layout. The cast requires that the view was inflated from
        // outline_list_group_item.
        return (OutlineListGroupItemBinding) bind(bindingComponent, view, R.layout.outline_list_group_item);
    }
}
