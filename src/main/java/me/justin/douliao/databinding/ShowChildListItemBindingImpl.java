/*
 * Locates the root and six child views of the child list item layout through a fixed id-to-slot
 * table and passes the children up in parameter order. There are no variables or expressions. As a
 * result, invalidateAll, hasPendingBindings and executeBindings only manage a single dirty flag
 * and never write to a view.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ShowChildListItemBindingImpl extends ShowChildListItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the six ids use slots 1 to 6, matching the 7 slots requested from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(me.justin.douliao.R.id.iv_avatar, 1);
        sViewsWithIds.put(me.justin.douliao.R.id.tv_line1, 2);
        sViewsWithIds.put(me.justin.douliao.R.id.tv_title, 3);
        sViewsWithIds.put(me.justin.douliao.R.id.tv_content, 4);
        sViewsWithIds.put(me.justin.douliao.R.id.tv_created, 5);
        sViewsWithIds.put(me.justin.douliao.R.id.iv_has_story_bouns, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    public ShowChildListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ShowChildListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: avatar 1, bonus image 6, content 4, created 5,
        // line1 2, title 3.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones starting value of mDirtyFlags with the
                // one flag 0x1.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Any id is reported as set, though no value is kept.
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Only clears the pending flags; there is nothing to push to the views.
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
