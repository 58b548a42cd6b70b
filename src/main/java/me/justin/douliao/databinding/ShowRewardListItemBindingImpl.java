/*
 * Copies four text values from a Story into the reward item views. setStory, or setVariable with
 * id 15, stores the story, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings clears the bits under the lock. If either bit was set, it reads the four
 * getters when the story is non-null and then writes all four texts.
 */
package me.justin.douliao.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import me.justin.douliao.api.bean.Story;

public class ShowRewardListItemBindingImpl extends ShowRewardListItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view carries a bound expression and is found through its tag, so no id table is
        // needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    public ShowRewardListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShowRewardListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass order: content 2, created 4, average amount 3, title 1; the
        // root is slot 0 of the 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Tags are cleared once mapBindings has located the views.
        this.contentText.setTag(null);
        this.createdText.setTag(null);
        this.averageAmountText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, replacing the all-ones starting value of
                // mDirtyFlags.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the id of the story variable
        if (15 == variableId) {
            // A value that is not a Story fails the cast with ClassCastException.
            setStory((Story) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStory(@Nullable Story Story) {
        this.mStory = Story;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before mStory is read, so a setStory during this pass sets the bit
            // again and triggers another rebind.
            mDirtyFlags = 0;
        }
        String storyContent = null;
        String storyCreateStr = null;
        String storyAverageAmountStr = null;
        Story story = mStory;
        String storyTitle = null;

        // Mask 0x3 means either the story bit or the invalidate-all bit recomputes all four
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (story != null) {
                        // read story.createStr
                        storyCreateStr = story.getCreateStr();
                        // read story.content
                        storyContent = story.getContent();
                        // read story.title
                        storyTitle = story.getTitle();
                        // read story.averageAmountStr
                        storyAverageAmountStr = story.getAverageAmountStr();
                    }
        }
        // Example: after setStory(null) all four locals stay null, and each text view is still
        // set, with null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, storyContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createdText, storyCreateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averageAmountText, storyAverageAmountStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, storyTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): story
        flag 1 (0x2L): null
    flag mapping end*/
}
