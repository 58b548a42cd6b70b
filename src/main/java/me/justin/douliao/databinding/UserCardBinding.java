/*
 * Holds typed references to the widget_user_card views together with the bound User. The views are
 * an avatar, two layouts each with a label and a count, the nick name and signature texts, a view
 * named root and an attention button. setUser is abstract, so the subclass can mark the binding
 * dirty and schedule a rebind on every change; getUser only returns the stored reference. Static
 * factories inflate widget_user_card or bind an existing view, and overloads without a
 * DataBindingComponent pass DataBindingUtil's default.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.user.bean.User;

public abstract class UserCardBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final TextView fansLabel;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followLabel;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView signature;

  /**
   * This is not the layout root. UserCardBindingImpl fills it from the divider id's slot and keeps
   * the real root ConstraintLayout in a private field.
   */
  @NonNull
  public final View root;

  @NonNull
  public final AttentionButton attentionButton;

  /**
   * The subclass reads this in executeBindings. Assigning it directly schedules nothing, so
   * changes should go through setUser, which sets the dirty bit and requests a rebind.
   */
  @Bindable
  protected User mUser;

  /**
   * The view named root arrives before avatar, which differs from the field declaration order.
   * Subclasses must follow this parameter order, not the field order.
   */
  protected UserCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View root, CircleImageView avatar, LinearLayout fansLayout, LinearLayout followLayout,
      TextView fansLabel, TextView fansCount, TextView followLabel, TextView followCount,
      TextView nickName, TextView signature, AttentionButton attentionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.avatar = avatar;
    this.fansLayout = fansLayout;
    this.followLayout = followLayout;
    this.fansLabel = fansLabel;
    this.fansCount = fansCount;
    this.followLabel = followLabel;
    this.followCount = followCount;
    this.nickName = nickName;
    this.signature = signature;
    this.attentionButton = attentionButton;
  }

  /**
   * Null is accepted. In that case the subclass binds null strings to the four texts, a null url
   * to the avatar and false as the follow state.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (UserCardBinding)DataBindingUtil.inflate(inflater, R.layout.widget_user_card, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent with attachToRoot false, so the caller must attach the returned root
    // itself.
    return (UserCardBinding)DataBindingUtil.inflate(inflater, R.layout.widget_user_card, null, false, bindingComponent);
  }

  public static UserCardBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserCardBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on ViewDataBinding.bind returning a binding for widget_user_card.
    return (UserCardBinding)bind(bindingComponent, view, R.layout.widget_user_card);
  }
}
