/*
 * Puts a story's content1 into the "more" text view. The constructor maps two view slots, passes
 * slot 1 to the base as moreText, and invalidates everything so the first pass writes the text.
 * setStory sets bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and
 * rewrites the text whenever the story or invalidate bit is set.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FollowStoryMoreBindingImpl extends FollowStoryMoreBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table is supplied, so both slots are resolved by mapBindings without id lookups.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FollowStoryMoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: 0 is the root layout and 1 is moreText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FollowStoryMoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is part of the 0x3 mask tested in executeBindings, so this alone forces
                // the text to be rewritten.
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
        // Only id 15 is accepted. Other ids return false, and a value that is not a Story throws
        // ClassCastException.
        if (15 == variableId) {
            setStory((me.justin.douliao.api.bean.Story) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable me.justin.douliao.api.bean.Story Story) {
        // Store, then flag, then request a rebind, so the pass that follows sees the new story.
        this.story = Story;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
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
            // Snapshot and reset happen under one lock, so a concurrent setStory marks the next
            // pass rather than being cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storyContent1 = null;
        me.justin.douliao.api.bean.Story story = this.story;

        // With a null story, storyContent1 stays null and null is what gets passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (story != null) {
                    // read story.content1
                    storyContent1 = story.getContent1();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Shares the 0x3 mask with the read above, so the text is written only on passes where
            // it was recomputed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreText, storyContent1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}
