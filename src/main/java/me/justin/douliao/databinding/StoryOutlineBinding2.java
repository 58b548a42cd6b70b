/*
 * Holds the views of content_story_outline: an included AuthorInfoBinding, a RecyclerView and a
 * title TextView, all fixed at construction. The included binding is passed in as a binding object
 * rather than a bare view, so callers reach its views through its own typed fields. The static
 * inflate and bind overloads resolve R.layout.content_story_outline through DataBindingUtil and
 * cast the result to this type.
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

import me.justin.douliao.R;

public abstract class StoryOutlineBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final AuthorInfoBinding authorInfo;
    /**
     * No binding expression in this layout sets recycleView or title; code that uses this binding
     * fills them.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView recycleView;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The constructor takes the nested binding object for the include, not its root view.
     */
    protected StoryOutlineBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AuthorInfoBinding authorInfo, android.support.v7.widget.RecyclerView recycleView
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorInfo = authorInfo;
        // Only the included binding is passed to setContainedBinding(). The plain views are just stored.
        setContainedBinding(this.authorInfo);
        this.recycleView = recycleView;
        this.title = title;
    }











    @NonNull
    public static StoryOutlineBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryOutlineBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves R.layout.content_story_outline. attachToRoot decides whether the inflated view
        // is added to root.
        return (StoryOutlineBinding2)DataBindingUtil.inflate(inflater, R.layout.content_story_outline, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StoryOutlineBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StoryOutlineBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the view detached.
        return (StoryOutlineBinding2)DataBindingUtil.inflate(inflater, R.layout.content_story_outline, null, false, bindingComponent);
    }
    public static StoryOutlineBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static StoryOutlineBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from content_story_outline instead of inflating a new one.
        return (StoryOutlineBinding2)bind(bindingComponent, view, R.layout.content_story_outline);
    }
}
