/*
 * Declares the typed handle for the fragment_user_home layout, which holds a nested user-card
 * binding, a RecyclerView and one bindable User. FragmentUserHomeBindingImpl passes the views in
 * and forwards the user to userCard whenever the user changes or a full refresh runs. The static
 * inflate and bind methods create an instance for R.layout.fragment_user_home with the default or
 * a given DataBindingComponent.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.R;
import me.justin.douliao.user.bean.User;

public abstract class FragmentUserHomeBinding extends ViewDataBinding {
  @NonNull
  public final UserCardBinding userCard;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected User mUser;

  protected FragmentUserHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, UserCardBinding userCard, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userCard = userCard;
    // Registering userCard as contained routes the card's rebind requests through this binding,
    // whose implementation then runs the card's pending bindings in its own pass.
    setContainedBinding(this.userCard);
    this.recyclerView = recyclerView;
  }

  @Nullable
  public User getUser() {
    return mUser;
  }

  public abstract void setUser(@Nullable User user);

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because fragment_user_home maps to this binding class.
    return (FragmentUserHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_user_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is inflated with no parent and is not attached, so the caller must add the root to
    // a container itself.
    return (FragmentUserHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_user_home, null, false, bindingComponent);
  }

  /**
   * Wraps an existing fragment_user_home root view, including its included card, instead of
   * inflating a new tree.
   */
  public static FragmentUserHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentUserHomeBinding)bind(bindingComponent, view, R.layout.fragment_user_home);
  }
}
