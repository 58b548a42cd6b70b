/*
 * Concrete binding for content_story_outline that declares no variables and hands its work to the
 * included author info binding. invalidateAll(), setLifecycleOwner() and hasPendingBindings() each
 * also act on authorInfo, so refreshing or querying the outer binding covers the include as well.
 * When the include reports a change with field id 0, onChangeAuthorInfo() sets bit 0x1 here.
 * executeBindings() then clears the flags and calls executeBindingsOn(authorInfo).
 */
package me.justin.douliao.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.justin.douliao.R;

public class StoryOutlineBindingImpl2 extends StoryOutlineBinding2  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots. The root, at index 0, contains one include: layout_author_info, bound into
        // slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"layout_author_info"},
            new int[] {1},
            new int[] {me.justin.douliao.R.layout.layout_author_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        // The title in slot 2 and the RecyclerView in slot 3 are found by id.
        sViewsWithIds.put(R.id.recycleview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public StoryOutlineBindingImpl2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoryOutlineBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the include is observed as local field 0, which
        // onFieldChange() handles.
        super(bindingComponent, root, 1
            , (me.justin.douliao.databinding.AuthorInfoBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come after super() has stored authorInfo, because invalidateAll() calls a
        // method on it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so a full refresh also redraws the author info.
        authorInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this binding's own flags
        // are 0.
        if (authorInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include, so both bindings use one lifecycle.
        authorInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included AuthorInfoBinding. Any other localFieldId returns
                // false.
                return onChangeAuthorInfo((me.justin.douliao.databinding.AuthorInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthorInfo(me.justin.douliao.databinding.AuthorInfoBinding AuthorInfo, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty. Any other id returns false and changes
            // nothing.
            case 0 :
            {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock. No view is written here; the only step
        // after that is passing the include to executeBindingsOn().
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(authorInfo);
    }
}
