/*
 * Keeps the mine screen's views in step with a MineActions presenter and a User by recording
 * changes in a bit mask and applying them in one pass. setPresenter and setUser store their
 * argument, set bit 0x1 or 0x2 in mDirtyFlags and request a rebind, while invalidateAll sets 0x8
 * to request a full refresh. executeBindings takes and clears the mask under the object lock. It
 * rewires the click targets when the presenter bit or the full bit is set, and it rewrites three
 * counters and the signature when the user bit or the full bit is set. The listener classes at the
 * end each forward one click to one MineActions method.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.mine.MineActions;
import me.justin.douliao.mine.MineViewModel;
import me.justin.douliao.user.bean.User;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and sViewsWithIds lists views located by id rather than
        // by binding tag, so mapBindings puts them in slots 11 to 18, after the tagged views in
        // slots 0 to 10.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 11);
        sViewsWithIds.put(R.id.tv_nick_name, 12);
        sViewsWithIds.put(R.id.tv_fans, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.tv_follow, 15);
        sViewsWithIds.put(R.id.divider2, 16);
        sViewsWithIds.put(R.id.tv_income, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
    }
    // listeners
    private FirstClickListener mPresenterViewOnClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created the first time a non-null presenter is bound and then
     * reused, and setValue swaps in the current presenter.
     */
    private SecondClickListener mPresenterViewOnClickAndroidViewViewOnClickListener1;
    private ThirdClickListener mPresenterViewOnClickAndroidViewViewOnClickListener2;
    private FourthClickListener mPresenterViewOnClickAndroidViewViewOnClickListener3;
    private FifthClickListener mPresenterViewOnClickAndroidViewViewOnClickListener4;

    // mDirtyFlags
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 19 slots, one per tagged or id-only view, and hands the filled array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root FrameLayout, slots 1 to 10 are the tagged views and slots 11 to 18
        // are the id-only views. The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0
            , (View) bindings[14]
            , (View) bindings[16]
            , (CircleImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[18]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            );
        // Each bound view's tag is cleared once the view is held in a field, because the tag was
        // only needed to locate the view during mapBindings.
        this.avatar.setTag(null);
        this.fansLayout.setTag(null);
        this.followLayout.setTag(null);
        this.incomeLayout.setTag(null);
        this.profileLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mineTitle.setTag(null);
        this.fansCount.setTag(null);
        this.followCount.setTag(null);
        this.incomeCount.setTag(null);
        this.signature.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        // invalidate flag as dirty so that binding
        //         updates views on first run
        invalidateAll();

    }

    /**
    * invalidateAll
    *
    * Marks all variables in the layout as dirty & invalid.
    */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the whole mask with the full-refresh bit 0x8, which both masks in
            // executeBindings include, so the next pass rewrites every listener and text. In the
            // constructor this also replaces the initial all-ones value of -1L.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
    * hasPendingBindings
    *
    * @return Returns true if there are pending changes.
    */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value that exists before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
    * setVariable
    *
    * @param variableId The ID of the variable set in the layout XML
    * @param variable The variable object to be assigned
    * @return Returns <code>true</code> if the variable ID belongs to this layout.
    */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 10, 14 and 11 route to setPresenter, setUser and setViewModel. A variable of the
        // wrong type throws ClassCastException at the cast, and any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        // variable ids generated into BR
        if (10 == variableId) {
            setPresenter((MineActions) variable);
        } else if (14 == variableId) {
            setUser((User) variable);
        } else if (11 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable MineActions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The lock keeps this OR from interleaving with executeBindings, which reads and
            // zeroes the mask under the same lock, so a bit set during a pass survives for the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property id 10 is the same id that setVariable uses for the presenter, so observers of
        // this binding learn which variable changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x2 alone reaches only the user mask 0xa, because 0x2 & 0x9 is 0, so a user
            // change leaves the click listeners untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        // Stores the reference only: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock means setters called while the views
            // are being updated write into a fresh mask.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineActions presenter = mPresenter;
        User user = mUser;
        // presenter changed or full rebind
        long presenterFlags = dirtyFlags & 0x9L;
        String userFansCountStr = null;
        FirstClickListener presenterIncomeClick;
        SecondClickListener presenterFansClick;
        ThirdClickListener presenterFollowingClick;
        FourthClickListener presenterGroupClick;
        FifthClickListener presenterProfileClick;

        // If the presenter bit is set but the presenter is null, the else branch yields five null
        // listeners, and the views below lose their click handlers.
        if (presenterFlags != 0 && presenter != null) {
            if (mPresenterViewOnClickAndroidViewViewOnClickListener == null) {
                mPresenterViewOnClickAndroidViewViewOnClickListener = new FirstClickListener();
            }
            // setValue returns the listener itself for a non-null presenter, so the same object is
            // attached again and now targets the new presenter.
            presenterIncomeClick = mPresenterViewOnClickAndroidViewViewOnClickListener.setValue(presenter);
            if (mPresenterViewOnClickAndroidViewViewOnClickListener1 == null) {
                mPresenterViewOnClickAndroidViewViewOnClickListener1 = new SecondClickListener();
            }
            presenterFansClick = mPresenterViewOnClickAndroidViewViewOnClickListener1.setValue(presenter);
            if (mPresenterViewOnClickAndroidViewViewOnClickListener2 == null) {
                mPresenterViewOnClickAndroidViewViewOnClickListener2 = new ThirdClickListener();
            }
            presenterFollowingClick = mPresenterViewOnClickAndroidViewViewOnClickListener2.setValue(presenter);
            if (mPresenterViewOnClickAndroidViewViewOnClickListener3 == null) {
                mPresenterViewOnClickAndroidViewViewOnClickListener3 = new FourthClickListener();
            }
            presenterGroupClick = mPresenterViewOnClickAndroidViewViewOnClickListener3.setValue(presenter);
            if (mPresenterViewOnClickAndroidViewViewOnClickListener4 == null) {
                mPresenterViewOnClickAndroidViewViewOnClickListener4 = new FifthClickListener();
            }
            presenterProfileClick = mPresenterViewOnClickAndroidViewViewOnClickListener4.setValue(presenter);
        } else {
            presenterProfileClick = null;
            presenterIncomeClick = null;
            presenterFansClick = null;
            presenterFollowingClick = null;
            presenterGroupClick = null;
        }

        // user changed or full rebind
        long userFlags = dirtyFlags & 0xaL;
        String userFollowCountStr;
        String userIncomeStr;
        String userSignature;
        // If the user bit is set but the user is null, all four strings stay null, and the
        // counters and signature are cleared.
        if (userFlags != 0 && user != null) {
            userFansCountStr = user.getFansCountStr();
            userFollowCountStr = user.getFollowCountStr();
            userIncomeStr = user.getIncomeStr();
            userSignature = user.getShowSignature();
        } else {
            userSignature = null;
            userFollowCountStr = null;
            userIncomeStr = null;
        }

        if (presenterFlags != 0) {
            // avatar and profileLayout share the profile listener, so both lead to onProfileClick,
            // while mineTitle takes the group listener.
            this.avatar.setOnClickListener(presenterProfileClick);
            this.fansLayout.setOnClickListener(presenterFansClick);
            this.followLayout.setOnClickListener(presenterFollowingClick);
            this.incomeLayout.setOnClickListener(presenterIncomeClick);
            this.profileLayout.setOnClickListener(presenterProfileClick);
            this.mineTitle.setOnClickListener(presenterGroupClick);
        }
        if (userFlags != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, so an unchanged count does not reset the view.
            TextViewBindingAdapter.setText(this.fansCount, userFansCountStr);
            TextViewBindingAdapter.setText(this.followCount, userFollowCountStr);
            TextViewBindingAdapter.setText(this.incomeCount, userIncomeStr);
            TextViewBindingAdapter.setText(this.signature, userSignature);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because this binding registered no observable fields, as
        // the count of 0 in the constructor shows.
        return false;
    }

    // Listener Stub Implementations
    public static class FifthClickListener implements View.OnClickListener{
        /**
         * setValue is only called from executeBindings with a non-null presenter, so value is
         * non-null whenever this listener is attached to a view.
         */
        private MineActions value;
        public FifthClickListener setValue(MineActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view, which is avatar or profileLayout, to onProfileClick.
            this.value.onProfileClick(arg0);
        }
    }
    public static class FourthClickListener implements View.OnClickListener{
        private MineActions value;
        public FourthClickListener setValue(MineActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked mineTitle view to onGroupClick.
            this.value.onGroupClick(arg0);
        }
    }
    public static class ThirdClickListener implements View.OnClickListener{
        private MineActions value;
        public ThirdClickListener setValue(MineActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked followLayout to onFollowingClick.
            this.value.onFollowingClick(arg0);
        }
    }
    public static class SecondClickListener implements View.OnClickListener{
        private MineActions value;
        public SecondClickListener setValue(MineActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked fansLayout to onFansClick.
            this.value.onFansClick(arg0);
        }
    }
    public static class FirstClickListener implements View.OnClickListener{
        private MineActions value;
        public FirstClickListener setValue(MineActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked incomeLayout to onIncomeClick.
            this.value.onIncomeClick(arg0);
        }
    }
}
