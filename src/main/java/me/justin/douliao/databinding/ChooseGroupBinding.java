/*
 * Gives typed access to the two buttons of the activity_choose_group layout, and offers static
 * factories that either inflate that layout or bind a view that is already inflated. Each inflate
 * or bindView overload without a DataBindingComponent passes DataBindingUtil's default component
 * to its sibling. As a result, only the four-argument and two-argument inflate forms call
 * DataBindingUtil.inflate. Both cast the library's result to this abstract type.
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
import android.widget.Button;

import me.justin.douliao.R;

public abstract class ChooseGroupBinding extends ViewDataBinding {
  @NonNull
  public final Button leaderButton;

  @NonNull
  public final Button memberButton;

  /**
   * The views are located by the subclass and passed in. _localFieldCount goes unchanged to
   * ViewDataBinding, and ChooseGroupBindingImpl passes 0 because this layout observes no fields.
   */
  protected ChooseGroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button leaderButton, Button memberButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaderButton = leaderButton;
    this.memberButton = memberButton;
  }

  @NonNull
  public static ChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ChooseGroupBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_group, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChooseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ChooseGroupBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_group, null, false, bindingComponent);
  }

  public static ChooseGroupBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChooseGroupBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast to ChooseGroupBinding relies on ViewDataBinding.bind returning a binding for
    // activity_choose_group. The method itself checks nothing about the view.
    return (ChooseGroupBinding)bind(bindingComponent, view, R.layout.activity_choose_group);
  }
}
