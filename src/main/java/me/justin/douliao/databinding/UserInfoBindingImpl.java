/*
 * Concrete binding for activity_user_info that maps nine views. It keeps the root
 * CoordinatorLayout (slot 0) and the AppBarLayout (slot 1) as private fields and hands the seven
 * views with ids (slots 2 to 8) to the parent. It declares no variables, so setVariable,
 * onFieldChange and executeBindings do only flag bookkeeping and update no view.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import me.justin.douliao.R;

public class UserInfoBindingImpl extends UserInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots run from 2 to 8 in this order. Slots 0 and 1 are the root and the app bar, which have
    // no entry here.
    sViewsWithIds.put(R.id.mSwipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.sv_nested, 3);
    sViewsWithIds.put(R.id.headimage_layout, 4);
    sViewsWithIds.put(R.id.avatar, 5);
    sViewsWithIds.put(R.id.avatar_back, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
    sViewsWithIds.put(R.id.btn_logout, 8);
  }
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final AppBarLayout mboundView1;

  public UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the array length covering slots 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's order; for example, slot 5 is the avatar and slot
    // 8 is the logout button.
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[2]
        , (android.support.v7.widget.RecyclerView) bindings[7]
        , (android.support.v4.widget.NestedScrollView) bindings[3]
        );
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Tags are cleared once the root and app bar are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.support.design.widget.AppBarLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, 0x1, is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings return false afterward; no view is touched.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
