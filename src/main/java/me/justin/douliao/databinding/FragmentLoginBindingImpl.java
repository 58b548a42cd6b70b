/*
 * Wires two inputs to the login screen: a LoginListener becomes the WeChat button's click handler,
 * and an ObservableBoolean decides whether the progress view shows. Each setter records a dirty
 * bit and asks for a rebind. executeBindings later reads and clears the bits under the lock, then
 * touches only the views whose bits are set. The loading holder is also observed, so its set()
 * calls reach onChangeLoading and mark the same bit without passing through setLoading.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import me.justin.douliao.user.LoginListener;

/**
 * Binds the LoginListener's loginByWechat to the WeChat button and the loading flag to the
 * progress view (VISIBLE while loading, else GONE). Dirty bits: 0x1 loading (the holder or its
 * value), 0x2 user, 0x4 full rebind.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the WeChat button (binding_1) and the progress view (binding_2) are
        // found by their tags.
        sIncludes = null;
        // No views are looked up by id, so mapping relies only on the tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final View mboundView0;
    @NonNull
    private final View mboundView2;
    // listeners
    private WechatClickListener mUserLoginByWechatAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the WeChat button and the progress view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 observes the loading holder.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            );
        // Clears the tags the views were found by. setRootTag then stores this binding on the
        // root.
        this.ivLoginWechat.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with the full-rebind bit 0x4, which both masks in
        // executeBindings include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // The same IDs that the setters pass to notifyPropertyChanged. An unknown ID returns
        // false.
        if (14 == variableId) {
            setUser((LoginListener) variable);
        } else if (7 == variableId) {
            setLoading((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable LoginListener User) {
        this.mUser = User;
        synchronized(this) {
            // The bit is marked under the lock because executeBindings reads and clears the bits
            // under the same lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable ObservableBoolean Loading) {
        // Registration ID 0 pairs with case 0 in onFieldChange and the 0x1 bit.
        updateRegistration(0, Loading);
        // updateRegistration already dropped the observer on any previous holder, so only this
        // holder's changes mark the loading bit.
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // fieldId 0 is what an observable reports when its whole value changes, which covers
        // loading.set().
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together, so a change arriving during the pass marks
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginListener user = mUser;
        ObservableBoolean loading = mLoading;
        WechatClickListener userLoginByWechat = null;
        int loadingVisibility = 0;

        // user changed or full rebind
        if ((dirtyFlags & 0x6L) != 0 && user != null) {
            if (mUserLoginByWechatAndroidViewViewOnClickListener == null) {
                mUserLoginByWechatAndroidViewViewOnClickListener = new WechatClickListener();
            }
            // One listener object is reused, with its target swapped. With a null user,
            // userLoginByWechat stays null and the button's click handler is cleared.
            userLoginByWechat = mUserLoginByWechatAndroidViewViewOnClickListener.setValue(user);
        }
        // loading changed or full rebind; no holder counts as not loading
        if ((dirtyFlags & 0x5L) != 0) {
            // The mask 0x5 covers the loading bit 0x1 and the full bit 0x4. A null holder counts
            // as false, which hides the progress view.
            boolean loadingGet = loading != null && loading.get();
            loadingVisibility = loadingGet ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.ivLoginWechat.setOnClickListener(userLoginByWechat);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView2.setVisibility(loadingVisibility);
        }
    }

    // Listener Stub Implementations
    public static class WechatClickListener implements View.OnClickListener{
        private LoginListener value;
        public WechatClickListener setValue(LoginListener value) {
            this.value = value;
            // Returns null for a null target, so a caller can attach the result and get no
            // handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null here, because the listener is attached only after setValue
            // returned this.
            this.value.loginByWechat(arg0);
        }
    }
}
