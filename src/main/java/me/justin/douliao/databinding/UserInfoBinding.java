/*
 * Binds the activity_user_info layout without variables. It exposes seven views with ids as final
 * fields: the avatar image and its back label, the logout button, the header layout, the
 * swipe-refresh container, the recycler list and the nested scroll view. Static inflate and bind
 * overloads route through DataBindingUtil with R.layout.activity_user_info, substituting the
 * default component when the caller passes none.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;

public abstract class UserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView avatarBack;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final RelativeLayout headimageLayout;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView svNested;

  /**
   * The subclass passes views from its bindings array positionally, so this parameter order must
   * match the casts there.
   */
  protected UserInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      CircleImageView avatar, TextView avatarBack, Button btnLogout,
      RelativeLayout headimageLayout,
      SwipeRefreshLayout mSwipeRefreshLayout, RecyclerView recyclerView, NestedScrollView svNested) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.avatarBack = avatarBack;
    this.btnLogout = btnLogout;
    this.headimageLayout = headimageLayout;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.svNested = svNested;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false returns a detached view tree that the caller must
    // attach.
    return DataBindingUtil.<UserInfoBinding>inflate(inflater, R.layout.activity_user_info, null, false, bindingComponent);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<UserInfoBinding>inflate(inflater, R.layout.activity_user_info, root, attachToRoot, bindingComponent);
  }

  public static UserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from activity_user_info.
    return (UserInfoBinding)bind(bindingComponent, view, R.layout.activity_user_info);
  }
}
