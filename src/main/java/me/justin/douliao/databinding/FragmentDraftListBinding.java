/*
 * Typed data-binding surface for fragment_draft_list, exposing a plain View used as an empty state
 * and a RecyclerView. No variables are declared, so nothing is bound: the caller sets the adapter
 * and the empty view's visibility through these two fields. Instances come from the inflate
 * overloads or from bind on a view already inflated from that layout.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.R;

public abstract class FragmentDraftListBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so only generic View methods apply without a cast.
     */
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Called by the concrete binding with the views it found, and only stores them.
     */
    protected FragmentDraftListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View emptyView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller adds the root view to its
        // container.
        return (FragmentDraftListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_draft_list, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDraftListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDraftListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_draft_list, root, attachToParent, bindingComponent);
    }
    public static FragmentDraftListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDraftListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the library choose the binding class for a view already inflated from
        // fragment_draft_list.
        return (FragmentDraftListBinding)bind(bindingComponent, view, R.layout.fragment_draft_list);
    }
}
