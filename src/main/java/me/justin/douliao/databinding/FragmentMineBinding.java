/*
 * Declares the typed handle for the fragment_mine layout: final fields expose its views, three
 * bindable slots hold a view model, a MineActions presenter and a User, and static inflate and
 * bind methods create an instance. FragmentMineBindingImpl fills the view fields through the
 * protected constructor and implements the three setters, which decide when the views are
 * refreshed. Every inflate overload ends in DataBindingUtil.inflate with R.layout.fragment_mine,
 * and every bind overload ends in ViewDataBinding.bind with the same layout id. Both use the
 * default DataBindingComponent unless the caller passes one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.mine.MineActions;
import me.justin.douliao.mine.MineViewModel;
import me.justin.douliao.user.bean.User;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout incomeLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView mineTitle;

  @NonNull
  public final TextView fansLabel;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followLabel;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView incomeLabel;

  @NonNull
  public final TextView incomeCount;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView signature;

  /**
   * The three bindable fields change only through the abstract setters below, so each getter
   * returns null until its matching setter has run with a non-null value.
   */
  @Bindable
  protected MineViewModel mViewModel;

  @Bindable
  protected MineActions mPresenter;

  @Bindable
  protected User mUser;

  /**
   * The subclass passes each view in exactly this parameter order, cast from the slot array that
   * mapBindings filled, so a reorder here must be matched there or views land in the wrong fields.
   * _localFieldCount is the number of observable fields the binding tracks, and it is 0 for this
   * layout's implementation.
   */
  protected FragmentMineBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, View divider2, CircleImageView avatar,
      LinearLayout fansLayout, LinearLayout followLayout, LinearLayout incomeLayout,
      LinearLayout profileLayout, RecyclerView recyclerView, TextView toolbarTitle,
      TextView mineTitle, TextView fansLabel, TextView fansCount, TextView followLabel,
      TextView followCount, TextView incomeLabel, TextView incomeCount, TextView nickName,
      TextView signature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider2 = divider2;
    this.avatar = avatar;
    this.fansLayout = fansLayout;
    this.followLayout = followLayout;
    this.incomeLayout = incomeLayout;
    this.profileLayout = profileLayout;
    this.recyclerView = recyclerView;
    this.toolbarTitle = toolbarTitle;
    this.mineTitle = mineTitle;
    this.fansLabel = fansLabel;
    this.fansCount = fansCount;
    this.followLabel = followLabel;
    this.followCount = followCount;
    this.incomeLabel = incomeLabel;
    this.incomeCount = incomeCount;
    this.nickName = nickName;
    this.signature = signature;
  }

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public User getUser() {
    return mUser;
  }

  @Nullable
  public MineActions getPresenter() {
    return mPresenter;
  }

  /**
   * In FragmentMineBindingImpl only setPresenter and setUser mark the binding dirty and request a
   * rebind, while setViewModel only stores its argument.
   */
  public abstract void setViewModel(@Nullable MineViewModel vm);

  public abstract void setPresenter(@Nullable MineActions presenter);

  public abstract void setUser(@Nullable User user);

  /**
   * attachToRoot follows LayoutInflater rules: when it is true the inflated tree is added to root,
   * and when it is false root only supplies layout params.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only because fragment_mine maps to this binding class, so passing any other
    // layout id here would throw ClassCastException.
    return (FragmentMineBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and attachToRoot false, the returned root has no parent layout params until
   * the caller adds it to a container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentMineBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from fragment_mine instead of inflating a new tree, and the view
   * must be the root of that layout.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMineBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
