package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binding for fragment_message_list: the notification list and the view shown when it is empty. It
 * declares no variables.
 */
public abstract class FragmentMessageListBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView list;

    protected FragmentMessageListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View emptyView, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.list = list;
    }
}
