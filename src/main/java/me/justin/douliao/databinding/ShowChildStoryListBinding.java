/*
 * Binds the activity_show_child_story_list layout. It exposes its RecyclerViewFinal and
 * SwipeRefreshLayout as final fields and declares no bindable variables. The inflate overloads
 * pass the layout id to DataBindingUtil.inflate and fill in the default component when the caller
 * gives none. The bind overloads cast the binding found for an existing view.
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

public abstract class ShowChildStoryListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewFinal recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The subclass supplies both views from its bindings array in this parameter order.
   */
  protected ShowChildStoryListBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RecyclerViewFinal recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ShowChildStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowChildStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false yields a detached view that the caller must attach.
    return DataBindingUtil.<ShowChildStoryListBinding>inflate(inflater, R.layout.activity_show_child_story_list, null, false, bindingComponent);
  }

  @NonNull
  public static ShowChildStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowChildStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ShowChildStoryListBinding>inflate(inflater, R.layout.activity_show_child_story_list, root, attachToRoot, bindingComponent);
  }

  public static ShowChildStoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShowChildStoryListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from activity_show_child_story_list.
    return (ShowChildStoryListBinding)bind(bindingComponent, view, R.layout.activity_show_child_story_list);
  }
}
