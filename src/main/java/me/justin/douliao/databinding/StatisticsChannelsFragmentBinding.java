/*
 * Exposes the start and end date buttons, a query button, a pull-to-refresh container and the
 * RecyclerViewFinal list of the statistics_channels_fragment layout as typed fields. Callers get
 * an instance either from an inflate overload, which builds the tree, or from a bind overload,
 * which wraps an existing tree. Both kinds resolve the layout resource and cast the result to this
 * type.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;

abstract public class StatisticsChannelsFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btEndDate;
    @NonNull
    public final android.widget.Button btnStartDate;
    @NonNull
    public final android.widget.Button query;
    @NonNull
    public final cn.finalteam.loadingviewfinal.RecyclerViewFinal recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * Stores views that the subclass has already found and cast; the parameters here are in
     * alphabetical order, which does not match the order in which the subclass indexes the views.
     */
    protected StatisticsChannelsFragmentBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btEndDate, android.widget.Button btnStartDate, android.widget.Button query, cn.finalteam.loadingviewfinal.RecyclerViewFinal recyclerView, android.support.v4.widget.SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btEndDate = btEndDate;
        this.btnStartDate = btnStartDate;
        this.query = query;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static StatisticsChannelsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        // Passing the default component lets the binding use whatever component has been set
        // globally through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatisticsChannelsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (StatisticsChannelsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.statistics_channels_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StatisticsChannelsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatisticsChannelsFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same as the four-argument overload with no parent and no attach, so the fragment root's
        // layout parameters are resolved only by the container that later receives it.
        return (StatisticsChannelsFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.statistics_channels_fragment, null, false, bindingComponent);
    }

    public static StatisticsChannelsFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StatisticsChannelsFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Casts the generic result of the base bind call; a view from another layout would not
        // yield this type.
        return (StatisticsChannelsFragmentBinding)bind(bindingComponent, view, R.layout.statistics_channels_fragment);
    }

}
