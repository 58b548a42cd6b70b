/*
 * Binds the activity_with_draw layout. It exposes nine views as final fields: the amount EditText,
 * the account row and its texts, the balance and tip texts, a divider and the submit row with its
 * text. It declares no bindable variables. The inflate overloads call DataBindingUtil.inflate with
 * R.layout.activity_with_draw and use the default component when none is given. The bind overloads
 * cast the binding for an existing view.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.justin.douliao.R;

public abstract class WithDrawBinding extends ViewDataBinding {
  @NonNull
  public final EditText amountInput;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tipText;

  /**
   * The parameter order differs from the field declaration order, with accountNumber first and
   * tipText last. A subclass must pass views in this parameter order, or views land in the wrong
   * fields.
   */
  protected WithDrawBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView accountNumber, View divider, EditText amountInput, LinearLayout accountLayout,
      LinearLayout submitLayout, TextView accountText, TextView balanceText, TextView submitText,
      TextView tipText) {
    super(bindingComponent, root, localFieldCount);
    this.accountNumber = accountNumber;
    this.divider = divider;
    this.amountInput = amountInput;
    this.accountLayout = accountLayout;
    this.submitLayout = submitLayout;
    this.accountText = accountText;
    this.balanceText = balanceText;
    this.submitText = submitText;
    this.tipText = tipText;
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false returns a detached view that the caller must attach.
    return DataBindingUtil.<WithDrawBinding>inflate(inflater, R.layout.activity_with_draw, null, false, bindingComponent);
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WithDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<WithDrawBinding>inflate(inflater, R.layout.activity_with_draw, root, attachToRoot, bindingComponent);
  }

  public static WithDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WithDrawBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from activity_with_draw.
    return (WithDrawBinding)bind(bindingComponent, view, R.layout.activity_with_draw);
  }
}
