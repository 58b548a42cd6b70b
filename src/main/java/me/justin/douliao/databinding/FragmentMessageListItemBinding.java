/*
 * Declares one message row's views as public final fields: the round avatar, three text lines and
 * the time. The fields are resolved once, when the binding is built, so a recycled row reuses them
 * without any view lookups.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row binding for fragment_message_list_item. With no variables, NotificationAdapter sets the avatar
 * and the three lines and time directly on the views.
 */
public abstract class FragmentMessageListItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView line1;
    @NonNull
    public final TextView line2;
    @NonNull
    public final TextView line3;
    @NonNull
    public final TextView time;

    /**
     * Subclasses pass the views in this order. A row binding with no observed data passes 0 for
     * _localFieldCount.
     */
    protected FragmentMessageListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatar, TextView line1, TextView line2, TextView line3, TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.time = time;
    }
}
