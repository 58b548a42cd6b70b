/*
 * Typed data-binding entry point for the activity_admin layout, exposing its FrameLayout as root.
 * The inflate overloads build the view tree and the binding in one step through DataBindingUtil,
 * while bind wraps a view already inflated from that layout. Every overload without a
 * DataBindingComponent falls back to the library's default component.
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
import android.widget.FrameLayout;

import me.justin.douliao.R;

public abstract class ActivityAdminBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout root;

    /**
     * Receives the FrameLayout already found by the concrete binding. The first three arguments
     * pass straight to ViewDataBinding.
     */
    protected ActivityAdminBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout root ) {
        super(_bindingComponent, _root, _localFieldCount);
        
        this.root = root;
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // There is no parent and attachToParent is false, so the caller must add the returned
        // binding's root view to a container itself.
        return (ActivityAdminBinding) DataBindingUtil.inflate(inflater, R.layout.activity_admin, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAdminBinding) DataBindingUtil.inflate(inflater, R.layout.activity_admin, root, attachToParent, bindingComponent);
    }
    public static ActivityAdminBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAdminBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so the library can match the view to this layout's binding. The
        // cast narrows the library's general result.
        return (ActivityAdminBinding)bind(bindingComponent, view, R.layout.activity_admin);
    }
}
