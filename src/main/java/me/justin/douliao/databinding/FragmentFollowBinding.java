/*
 * Typed data-binding surface for fragment_follow. It exposes a SwipeRefreshLayout for
 * pull-to-refresh and a RecyclerViewFinal list from the loadingviewfinal library. No variables are
 * declared, so the caller wires refresh and list loading directly through these two fields.
 * Instances come from the inflate overloads or from bind on a view already inflated from that
 * layout.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import me.justin.douliao.R;

public abstract class FragmentFollowBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerViewFinal recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The concrete binding passes the list first and the refresh layout second, matching this
     * parameter order.
     */
    protected FragmentFollowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerViewFinal recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflate with no parent and attachToParent false, so the caller attaches the
        // root view.
        return (FragmentFollowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFollowBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_follow, root, attachToParent, bindingComponent);
    }
    public static FragmentFollowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFollowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding class to create for the given view.
        return (FragmentFollowBinding)bind(bindingComponent, view, R.layout.fragment_follow);
    }
}
