/*
 * Declares the six view fields for the child list item layout and static helpers that inflate that
 * layout or wrap an already inflated view, casting the result to this type. The layout declares no
 * variables, so the binding only gives typed access to views the subclass has located.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ShowChildListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    
    public final CircleImageView avatarImage;
    @NonNull
    
    public final ImageView hasStoryBonusImage;
    @NonNull
    
    public final TextView contentText;
    @NonNull
    
    public final TextView createdText;
    @NonNull
    
    public final TextView line1Text;
    @NonNull
    
    public final TextView titleText;

    /**
     * Views arrive already found in the inflated tree; localFieldCount is the number of observable
     * fields the subclass watches.
     */
    protected ShowChildListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CircleImageView avatarImage
        , ImageView hasStoryBonusImage
        , TextView contentText
        , TextView createdText
        , TextView line1Text
        , TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.hasStoryBonusImage = hasStoryBonusImage;
        this.contentText = contentText;
        this.createdText = createdText;
        this.line1Text = line1Text;
        this.titleText = titleText;
    }
    /**
     * Delegates with the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static ShowChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated view is also added to root.
     */
    @NonNull
    public static ShowChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowChildListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.show_child_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShowChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root's XML layout parameters are not applied and the caller must
     * supply them when attaching.
     */
    @NonNull
    public static ShowChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowChildListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, me.justin.douliao.R.layout.show_child_list_item, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout, for example one recycled by a list adapter.
     */
    public static ShowChildListItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the view having been inflated from show_child_list_item.
     */
    public static ShowChildListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShowChildListItemBinding)bind(bindingComponent, view, me.justin.douliao.R.layout.show_child_list_item);
    }
}
