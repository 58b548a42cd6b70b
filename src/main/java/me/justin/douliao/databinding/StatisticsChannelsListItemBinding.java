/*
 * Typed wrapper for the statistics_channels_list_item row. It exposes the channel-name and count
 * TextViews and holds one bindable StaticsChannelsResp.ObjectBean, whose values the concrete
 * subclass writes into those views. The setter is abstract so that the subclass can mark its own
 * dirty flags and request a rebind, while the getter only returns the stored reference. Inflate
 * and bind overloads create or wrap the row view and cast it to this type.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.StaticsChannelsResp;

abstract public class StatisticsChannelsListItemBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected StaticsChannelsResp.ObjectBean mObjectBean;
    @NonNull
    public final android.widget.TextView channelName;
    @NonNull
    public final android.widget.TextView num;

    protected StatisticsChannelsListItemBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView channelName, android.widget.TextView num) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelName = channelName;
        this.num = num;
    }
    /**
     * Implementations store the bean and schedule a rebind, so the TextViews show the new values
     * on the next pass rather than at once.
     */
    public abstract void setObjectBean(@Nullable StaticsChannelsResp.ObjectBean objectBean);
    @Nullable
    public StaticsChannelsResp.ObjectBean getObjectBean() {
        return mObjectBean;
    }

    @NonNull
    public static StatisticsChannelsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatisticsChannelsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
        boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (StatisticsChannelsListItemBinding)DataBindingUtil.inflate(inflater, R.layout.statistics_channels_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StatisticsChannelsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StatisticsChannelsListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes no parent, so the row's own layout parameters are not resolved against a
        // container here.
        return (StatisticsChannelsListItemBinding)DataBindingUtil.inflate(inflater, R.layout.statistics_channels_list_item, null, false, bindingComponent);
    }

    public static StatisticsChannelsListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StatisticsChannelsListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (StatisticsChannelsListItemBinding)bind(bindingComponent, view, R.layout.statistics_channels_list_item);
    }

}
