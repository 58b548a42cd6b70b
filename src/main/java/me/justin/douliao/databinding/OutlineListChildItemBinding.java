/*
 * Declares the binding for the outline_list_child_item layout. It holds the avatar, content, nick
 * name and time views plus a bindable Story. The static inflate overloads route through
 * DataBindingUtil.inflate with that layout and fall back to the default component when none is
 * given. bind attaches to an existing view of the same layout. The story is written only through
 * the abstract setStory, which the subclass implements.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public abstract class OutlineListChildItemBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final TextView time;
    /**
     * Nullable. The getter returns it as stored, and only setStory in the subclass assigns it.
     */
    @Bindable
    protected Story story;

    /**
     * The four view references are final and fixed for the binding's lifetime.
     */
    protected OutlineListChildItemBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount
            , CircleImageView avatar
            , TextView content
            , TextView nickName
            , TextView time
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.nickName = nickName;
        this.time = time;
    }

    @Nullable
    public Story getStory() {
        return story;
    }

    public abstract void setStory(@Nullable Story story);

    @NonNull
    public static OutlineListChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers that need custom adapters must use the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OutlineListChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OutlineListChildItemBinding) DataBindingUtil.inflate(inflater, R.layout.outline_list_child_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OutlineListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OutlineListChildItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so layout params from a container are not applied
        // here.
        return (OutlineListChildItemBinding) DataBindingUtil.inflate(inflater, R.layout.outline_list_child_item, null, false, bindingComponent);
    }

    public static OutlineListChildItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OutlineListChildItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Reuses an already inflated view. The cast requires that it came from
        // outline_list_child_item.
        return (OutlineListChildItemBinding) bind(bindingComponent, view, R.layout.outline_list_child_item);
    }
}
