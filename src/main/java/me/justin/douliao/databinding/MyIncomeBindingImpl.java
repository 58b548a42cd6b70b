/*
 * Fills the activity_my_income views from a User and routes a click on one TextView to a
 * WithDrawListener. Setters record the changed variable as a bit in mDirtyFlags and request a
 * rebind: 0x1 is income, 0x2 is user, and 0x4 means everything. executeBindings then copies and
 * clears the flags and updates only the views whose masks match. Every method that reads or writes
 * mDirtyFlags does so inside synchronized(this). Between calls, the flags are the only state
 * shared by the setters and the binding pass.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.justin.douliao.R;
import me.justin.douliao.mine.income.WithDrawListener;
import me.justin.douliao.user.bean.User;

public class MyIncomeBindingImpl extends MyIncomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Assigns each view that has an id its slot in the bindings array. Slots 0 to 3 are not listed
    // here; they are the root, the two text views and the clickable TextView, whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.ll_fans, 4);
    sViewsWithIds.put(R.id.tv_fans, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.ll_follow, 7);
    sViewsWithIds.put(R.id.tv_follow, 8);
    sViewsWithIds.put(R.id.divider2, 9);
    sViewsWithIds.put(R.id.ll_income, 10);
    sViewsWithIds.put(R.id.swipe_refresh, 11);
    sViewsWithIds.put(R.id.recycler_view, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView3;
  // variables
  private OnClickListenerImpl mIncomeWithDrawAndroidViewViewOnClickListener;

  public MyIncomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the length of the bindings array, covering slots 0 through 12 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private MyIncomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because no observable field is watched, so onFieldChange never has
    // work. The casts must follow the parent constructor's parameter order; for example, slot 1
    // goes to incomeText and slot 2 to withDrawAmount.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[6]
        , (android.view.View) bindings[9]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[10]
        , (cn.finalteam.loadingviewfinal.RecyclerViewFinal) bindings[12]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Tags are cleared once each view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.incomeText.setTag(null);
    this.withDrawAmount.setTag(null);
    setRootTag(root);
    // Sets the all-views flag, so the first binding pass fills every bound view even if no setter
    // has been called yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is included in both masks used in executeBindings: 0x4 & 0x5 and 0x4 & 0x6 are both
        // nonzero. This one bit therefore rebinds the listener and both texts.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, whether from a setter or from invalidateAll, counts as pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The ids 10 and 14 are the same values the setters pass to notifyPropertyChanged. Any other
    // id is rejected with false and nothing is stored.
    if (10 == variableId) {
      setIncome((WithDrawListener) variable);
    }
    else if (14 == variableId) {
      setUser((User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIncome(@Nullable WithDrawListener Income) {
    this.mIncome = Income;
    synchronized(this) {
      // Bit 0x1 alone triggers only the listener branch (0x1 & 0x5 != 0, 0x1 & 0x6 == 0), so the
      // text views are left untouched.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setUser(@Nullable User User) {
    this.mUser = User;
    synchronized(this) {
      // Bit 0x2 alone triggers only the text branch, since 0x2 & 0x6 != 0 and 0x2 & 0x5 == 0.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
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
      // The flags are copied and zeroed under the lock, so a setter that runs after this point
      // sets fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    User User = mUser;
    WithDrawListener Income = mIncome;
    java.lang.String userWithDrawAmountStr = null;
    java.lang.String userIncomeStr = null;
    View.OnClickListener incomeWithDrawAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x5L) != 0) {


        if (Income != null) {
            // read income::withDraw
            if (mIncomeWithDrawAndroidViewViewOnClickListener == null) {
                mIncomeWithDrawAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // One OnClickListenerImpl instance is reused across passes; only its target changes.
            incomeWithDrawAndroidViewViewOnClickListener = mIncomeWithDrawAndroidViewViewOnClickListener.setValue(Income);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {



            // A null user leaves both strings null, so both TextViews are set to null text rather
            // than keeping stale values.
            if (User != null) {
                // read user.withDrawAmountStr
                userWithDrawAmountStr = User.getWithDrawAmountStr();
                // read user.incomeStr
                userIncomeStr = User.getIncomeStr();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        // Runs whenever income changed or everything is invalid, so the listener always matches
        // the current mIncome.
        this.mboundView3.setOnClickListener(incomeWithDrawAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.incomeText, userIncomeStr);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.withDrawAmount, userWithDrawAmountStr);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private WithDrawListener value;
    public OnClickListenerImpl setValue(WithDrawListener value) {
      this.value = value;
      // Returning null for a null target makes the caller attach no listener at all, instead of
      // one with nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.withDraw(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): income
      flag 1 (0x2L): user
    flag mapping end*/
}
