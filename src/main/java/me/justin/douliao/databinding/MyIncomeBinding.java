/*
 * Ties the activity_my_income layout to a User and a WithDrawListener. It exposes the layout's
 * views that carry ids as final fields and keeps the two variables in protected fields. The
 * subclass reads those fields when it rebinds. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_my_income, and each bind overload casts
 * ViewDataBinding.bind for the same layout. Because this class is abstract, callers always receive
 * a concrete subclass. The setters are left abstract so that subclass can record which variable
 * changed and schedule a rebind, while the getters only return the stored fields.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import me.justin.douliao.R;
import me.justin.douliao.mine.income.WithDrawListener;
import me.justin.douliao.user.bean.User;

public abstract class MyIncomeBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout incomeLayout;

  /**
   * Read by the subclass's executeBindings to fill the income and withdraw-amount text; null
   * leaves both texts null.
   */
  @Bindable
  protected User mUser;

  /**
   * Target of the withdraw click listener; null leaves the clickable view without a listener after
   * the next rebind.
   */
  @Bindable
  protected WithDrawListener mIncome;

  @NonNull
  public final RecyclerViewFinal recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView incomeText;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView withDrawAmount;

  /**
   * The view arguments must arrive in this exact order, because the subclass passes entries of its
   * bindings array positionally into these slots.
   */
  protected MyIncomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      View divider, View divider2, LinearLayout fansLayout, LinearLayout followLayout,
      LinearLayout incomeLayout, RecyclerViewFinal recyclerView, SwipeRefreshLayout swipeRefresh,
      TextView fansCount, TextView incomeText, TextView followCount, TextView withDrawAmount) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.divider2 = divider2;
    this.fansLayout = fansLayout;
    this.followLayout = followLayout;
    this.incomeLayout = incomeLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.fansCount = fansCount;
    this.incomeText = incomeText;
    this.followCount = followCount;
    this.withDrawAmount = withDrawAmount;
  }

  /**
   * Implementations store the user and mark it changed, so the two text views are refreshed on the
   * next binding pass.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  public abstract void setIncome(@Nullable WithDrawListener income);

  @Nullable
  public WithDrawListener getIncome() {
    return mIncome;
  }

  /**
   * Uses the process-wide default DataBindingComponent when the caller does not supply one.
   */
  @NonNull
  public static MyIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false returns a detached view tree, so the caller must add
    // binding.getRoot() to a window or parent itself.
    return DataBindingUtil.<MyIncomeBinding>inflate(inflater, R.layout.activity_my_income, null, false, bindingComponent);
  }

  @NonNull
  public static MyIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyIncomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MyIncomeBinding>inflate(inflater, R.layout.activity_my_income, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static MyIncomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MyIncomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the view was inflated from activity_my_income.
    return (MyIncomeBinding)bind(bindingComponent, view, R.layout.activity_my_income);
  }
}
