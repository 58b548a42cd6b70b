package me.justin.douliao.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import me.justin.douliao.R;
import me.justin.douliao.user.bean.User;

/**
 * Dirty bits: 0x1 the card reported a full change, 0x2 user, 0x4 full rebind.
 */
public class FragmentUserHomeBindingImpl extends FragmentUserHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the three binding slots. The card layout is included under slot 0, the root,
        // and lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"widget_user_card"},
            new int[] {1},
            new int[] {R.layout.widget_user_card});
        sViewsWithIds = new SparseIntArray();
        // Slot 2; together with the root and the card, mapBindings fills 3 slots.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentUserHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the card binding, watched as local field 0 (see onFieldChange).
        super(bindingComponent, root, 1
            , (UserCardBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind redraws the card even when the user is
        // unchanged.
        userCard.invalidateAll();
        requestRebind();
    }

    /**
    * hasPendingBindings
    *
    * @return Returns true if there are pending changes or if there are any pending changes on
    * children.
    */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here.
        if (userCard.hasPendingBindings()) {
            return true;
        }
        return false;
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
        boolean variableSet = true;
        // variable id of "user" in BR
        if (14 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the card observes with the same lifecycle owner.
        userCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the card, is tracked.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserCard((UserCardBinding) object, fieldId);
    }
    private boolean onChangeUserCard(UserCardBinding UserCard, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1, which the 0x6 mask in executeBindings does not test; the card
                    // is still executed at the end of that pass.
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = mUser;
        // 0x6 = user bit 0x2 | full bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            this.userCard.setUser(user);
        }
        // Runs after setUser, so the card shows the new user in this same pass.
        executeBindingsOn(userCard);
    }
}
