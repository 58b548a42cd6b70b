/*
 * Shows one withdraw request. setItem stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reads the item's user id, nick name, amount string, creation time and
 * status, formats the time with TimeUtil.formatUTC, and writes four texts plus the approve
 * control's enabled state. invalidateAll sets bit 0x2 instead, and the same 0x3 test handles both
 * bits, so every pass rewrites all five views.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.api.bean.WithDrawApproveItem;

public class WithDrawApproveItemBindingImpl extends WithDrawApproveItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No table is needed because no view is located by id. The six slots 0 to 5 are the root and
    // the five bound views, hence the count 6 below.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public WithDrawApproveItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WithDrawApproveItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Constructor order is approveButton, amountText, timeText, nickNameText, userIdText, which
    // takes slots 5, 3, 4, 1 and 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears the tags of the bound views and the root, so their own tag field no longer holds what
    // mapBindings used to locate them.
    this.approveButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.amountText.setTag(null);
    this.timeText.setTag(null);
    this.nickNameText.setTag(null);
    this.userIdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full refresh. It is distinct from the item bit 0x1, and both pass the
        // 0x3 test in executeBindings.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 3 is the item variable's id, the same value setItem reports through notifyPropertyChanged.
    // Other ids store nothing and return false.
    if (3 == variableId) {
      setItem((WithDrawApproveItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable WithDrawApproveItem Item) {
    this.item = Item;
    synchronized(this) {
        // OR keeps a pending 0x2 from invalidateAll, so both bits can be set together.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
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
      // Copying and zeroing under the lock means a setItem arriving during this pass sets the bit
      // again and is not lost.
      mDirtyFlags = 0;
    }
    long itemGetCreateTime = 0;
    // Reads the field once, so all getters in this pass use the same item even if setItem runs
    // meanwhile.
    me.justin.douliao.api.bean.WithDrawApproveItem item = this.item;
    java.lang.String itemGetUserId = null;
    java.lang.String itemGetNickName = null;
    int itemGetStatus = 0;
    boolean approveButtonEnabled = false;
    java.lang.String itemGetAmountStr = null;
    java.lang.String timeTextGetCreateTimeTimeTextGetCreateTimeItemGetCreateTime = null;

    if ((dirtyFlags & 0x3L) != 0) {

            // read item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // With a null item no getter runs, so the texts receive null and the creation time stays
        // 0.
        if (itemJavaLangObjectNull) {

                itemGetCreateTime = item.getCreateTime();
                itemGetUserId = item.getUserId();
                itemGetNickName = item.getNickName();
                itemGetStatus = item.getStatus();
                itemGetAmountStr = item.getAmountStr();
        }
        // a missing item counts as status 0, so the button stays enabled
        approveButtonEnabled = (itemGetStatus) == (0);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs whenever the mask matches, including for a null item, in which case formatUTC
        // receives 0.
        timeTextGetCreateTimeTimeTextGetCreateTimeItemGetCreateTime = TimeUtil.formatUTC(itemGetCreateTime);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: status 0 enables the control, and any other status such as 1 disables it.
        // onFieldChange observes nothing, so a status change inside the same item only shows after
        // setItem or invalidateAll.
        this.approveButton.setEnabled(approveButtonEnabled);
        TextViewBindingAdapter.setText(this.amountText, itemGetAmountStr);
        TextViewBindingAdapter.setText(this.timeText, timeTextGetCreateTimeTimeTextGetCreateTimeItemGetCreateTime);
        TextViewBindingAdapter.setText(this.nickNameText, itemGetNickName);
        TextViewBindingAdapter.setText(this.userIdText, itemGetUserId);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
