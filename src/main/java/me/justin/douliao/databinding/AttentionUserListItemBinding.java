/*
 * Declares the binding for the my_attention_user_list_item layout. It holds the avatar, nick name,
 * signature and follow button views, plus a bindable followState. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout and casts the result to this type, so the binding built
 * for the layout must extend this class. Change tracking for followState is left to the subclass,
 * which implements the abstract setter.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.attention.view.AttentionButton;

public abstract class AttentionUserListItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final TextView signature;
    @NonNull
    public final AttentionButton attentionButton;
    /**
     * Nullable observable. The getter returns it as stored, and only the subclass setter writes
     * it.
     */
    @Bindable
    protected ObservableBoolean followState;

    /**
     * Stores the four view references once. localFieldCount tells the base class how many
     * observable fields it may watch for this binding.
     */
    protected AttentionUserListItemBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , CircleImageView avatar
            , TextView nickName
            , TextView signature
            , AttentionButton attentionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickName = nickName;
        this.signature = signature;
        this.attentionButton = attentionButton;
    }

    @Nullable
    public ObservableBoolean getFollowState() {
        return followState;
    }

    public abstract void setFollowState(@Nullable ObservableBoolean followState);

    @NonNull
    public static AttentionUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so all three-argument calls share the same adapter
        // lookup as the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AttentionUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AttentionUserListItemBinding) DataBindingUtil.inflate(inflater, R.layout.my_attention_user_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AttentionUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AttentionUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (AttentionUserListItemBinding) DataBindingUtil.inflate(inflater, R.layout.my_attention_user_list_item, null, false, bindingComponent);
    }

    public static AttentionUserListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AttentionUserListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated instead of inflating a new one. The cast holds
        // only if the view came from my_attention_user_list_item.
        return (AttentionUserListItemBinding) bind(bindingComponent, view, R.layout.my_attention_user_list_item);
    }
}
