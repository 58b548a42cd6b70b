/*
 * Holds typed references to the five views of the home_fragment_tab_item layout: a swipe refresh
 * container, a vertical view pager and three text views. It has no bindable variables, so it gives
 * direct view access only. Static factories inflate or bind the layout through DataBindingUtil,
 * using the default component when none is passed.
 */
package me.justin.douliao.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HomeFragmentTabBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView buttonText;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.TextView bonusText;
    @NonNull
    public final me.justin.commonlib.view.VerticalViewPager viewPager;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The parameter order, starting with swipeRefresh, differs from the field order. Subclasses
     * must pass the views in this parameter order.
     */
    protected HomeFragmentTabBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v4.widget.SwipeRefreshLayout swipeRefresh
        , android.widget.TextView buttonText
        , android.widget.TextView emptyText
        , android.widget.TextView bonusText
        , me.justin.commonlib.view.VerticalViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.buttonText = buttonText;
        this.emptyText = emptyText;
        this.bonusText = bonusText;
        this.viewPager = viewPager;
        this.swipeRefresh = swipeRefresh;
    }
    @NonNull
    public static HomeFragmentTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component-taking overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only while this layout id resolves to a HomeFragmentTabBinding subclass.
        return (HomeFragmentTabBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.home_fragment_tab_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeFragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the view unattached, so the caller adds it.
        return (HomeFragmentTabBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.home_fragment_tab_item, null, false, bindingComponent);
    }
    public static HomeFragmentTabBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeFragmentTabBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view of this layout instead of inflating one.
        return (HomeFragmentTabBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.home_fragment_tab_item);
    }
}
