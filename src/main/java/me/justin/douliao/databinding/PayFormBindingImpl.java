/*
 * Binds a layout of eleven views, a LinearLayout root plus ten id views, and hands the ten views
 * to ActivityBonusBinding in that constructor's parameter order rather than slot order. No
 * variables or observed fields exist. Its update cycle is therefore invalidateAll setting one
 * dirty bit and executeBindings clearing it.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.justin.douliao.R;

public class PayFormBindingImpl extends ActivityBonusBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the put order: et_time is 1, et_number 4, et_amount 7 and btn_pay 10.
    // mapBindings therefore needs an array of 11 for slots 0 to 10.
    sViewsWithIds.put(R.id.et_time, 1);
    sViewsWithIds.put(R.id.tv_tian, 2);
    sViewsWithIds.put(R.id.star1, 3);
    sViewsWithIds.put(R.id.et_number, 4);
    sViewsWithIds.put(R.id.tv_ge, 5);
    sViewsWithIds.put(R.id.star2, 6);
    sViewsWithIds.put(R.id.et_amount, 7);
    sViewsWithIds.put(R.id.tv_yuan, 8);
    sViewsWithIds.put(R.id.tv_total, 9);
    sViewsWithIds.put(R.id.btn_pay, 10);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public PayFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PayFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. Slot 10 comes first as a
    // TextView, then slots 7, 4 and 1 as EditText. Each of the ten id slots from the table is used
    // exactly once.
    super(bindingComponent, root, 0
        , (TextView) bindings[10]
        , (EditText) bindings[7]
        , (EditText) bindings[4]
        , (EditText) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clearing the root's own tag and then calling setRootTag leaves the root carrying this
    // binding as its tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means a rebind is pending, and 0x1 is the only bit used here.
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
    // Returns true for every id and stores nothing, since no variables are declared for this
    // layout.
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
      dirtyFlags = mDirtyFlags;
      // Zeroing under the lock makes hasPendingBindings return false. No view values are written
      // in this pass.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
