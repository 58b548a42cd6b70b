/*
 * Gives typed access to the five text views of the withdraw_approve_list_item layout and stores
 * the WithDrawApproveItem they show. setItem is abstract, so the subclass can mark the binding
 * dirty and schedule a rebind whenever the item is replaced; getItem returns the stored reference.
 * Static factories inflate the layout or bind an existing view, and overloads without a
 * DataBindingComponent pass DataBindingUtil's default one.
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

import me.justin.douliao.R;
import me.justin.douliao.api.bean.WithDrawApproveItem;

public abstract class WithDrawApproveItemBinding extends ViewDataBinding {
  /**
   * A TextView used as the approve control. The subclass enables it only while the bound item's
   * status is 0.
   */
  @NonNull
  public final TextView approveButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView userIdText;

  /**
   * Assigning this directly sets no dirty bit and schedules no rebind; change it through setItem.
   */
  @Bindable
  protected WithDrawApproveItem item;

  /**
   * The five views arrive in field order. The subclass fills them from slots 5, 3, 4, 1 and 2 in
   * that sequence.
   */
  protected WithDrawApproveItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView approveButton, TextView amountText, TextView timeText,
      TextView nickNameText, TextView userIdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approveButton = approveButton;
    this.amountText = amountText;
    this.timeText = timeText;
    this.nickNameText = nickNameText;
    this.userIdText = userIdText;
  }

  public abstract void setItem(@Nullable WithDrawApproveItem item);

  @Nullable
  public WithDrawApproveItem getItem() {
    return item;
  }

  @NonNull
  public static WithDrawApproveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithDrawApproveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (WithDrawApproveItemBinding)DataBindingUtil.inflate(inflater, R.layout.withdraw_approve_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WithDrawApproveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithDrawApproveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent with attachToRoot false, so the caller attaches the returned root
    // itself.
    return (WithDrawApproveItemBinding)DataBindingUtil.inflate(inflater, R.layout.withdraw_approve_list_item, null, false, bindingComponent);
  }

  public static WithDrawApproveItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static WithDrawApproveItemBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on ViewDataBinding.bind returning a binding for withdraw_approve_list_item.
    return (WithDrawApproveItemBinding)bind(bindingComponent, view, R.layout.withdraw_approve_list_item);
  }
}
