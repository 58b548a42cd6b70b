/*
 * Exposes non-null references to the views of the activity_group_info layout: three buttons, two
 * guidelines and four text views. It also provides static factories that inflate the layout or
 * bind an existing view. Overloads without a DataBindingComponent supply DataBindingUtil's default
 * one and delegate, so only the four-argument and two-argument inflate forms call
 * DataBindingUtil.inflate. Subclasses must pass the views in the constructor's parameter order.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.justin.douliao.R;

public abstract class GroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button editGroupNameButton;

  @NonNull
  public final Button joinOtherGroupButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView groupCodeText;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView tipText;

  /**
   * Four parameters are TextView and three are Button, so a subclass that passes them out of order
   * still compiles but binds the wrong widget. GroupInfoBindingImpl, for example, passes slot 5 as
   * groupNameText and slot 4 as tipText, in that order.
   */
  protected GroupInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button editGroupNameButton, Button joinOtherGroupButton,
      Button shareButton, Guideline guideline1, Guideline guideline2, TextView titleLabel,
      TextView groupCodeText, TextView groupNameText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editGroupNameButton = editGroupNameButton;
    this.joinOtherGroupButton = joinOtherGroupButton;
    this.shareButton = shareButton;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.titleLabel = titleLabel;
    this.groupCodeText = groupCodeText;
    this.groupNameText = groupNameText;
    this.tipText = tipText;
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (GroupInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_group_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent with attachToRoot false, so no parent's layout params are applied and
    // the caller attaches the root itself.
    return (GroupInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_group_info, null, false, bindingComponent);
  }

  public static GroupInfoBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static GroupInfoBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on ViewDataBinding.bind returning a binding for activity_group_info. Nothing
    // here checks the view's layout.
    return (GroupInfoBinding)bind(bindingComponent, view, R.layout.activity_group_info);
  }
}
