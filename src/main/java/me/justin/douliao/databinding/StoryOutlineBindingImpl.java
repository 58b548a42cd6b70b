/*
 * Concrete binding for activity_story_outline. Its work is mainly delegating to the included
 * content_story_outline binding. The static sIncludes table tells mapBindings that the root
 * includes content_story_outline, whose binding lands at slot 2 and becomes contentBinding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * contentBinding, so parent and child refresh together. setStory only stores the value.
 */
package me.justin.douliao.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public class StoryOutlineBindingImpl extends StoryOutlineBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include belongs to index 0, the root, and its binding is placed at slot 2 using
    // R.layout.content_story_outline.
    sIncludes.setIncludes(0, new String[] {"content_story_outline"}, new int[] {2}, new int[] {R.layout.content_story_outline});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final AppBarLayout mboundView1;

  public StoryOutlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private StoryOutlineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves one watched field, contentBinding, which onFieldChange sees as
    // localFieldId 0.
    super(bindingComponent, root, 1
        , (me.justin.douliao.databinding.StoryOutlineBinding2) bindings[2]
        );
    this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.support.design.widget.AppBarLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks this binding dirty and also invalidates the included binding, so the included
        // views rebind too.
        mDirtyFlags = 0x4L;
    }
    contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding has flags set or the included binding reports pending work.
    if (contentBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 15 is accepted; any other id returns false.
    if (15 == variableId) {
      setStory((Story) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStory(@Nullable Story Story) {
    // No dirty flag, notification or rebind request follows, so calling this does not by itself
    // schedule a binding pass.
    this.mStory = Story;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included binding the same lifecycle owner as the parent.
    contentBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // localFieldId 0 is the only watched field, contentBinding; any other id is ignored.
        return onChangeContentBinding((me.justin.douliao.databinding.StoryOutlineBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContentBinding(me.justin.douliao.databinding.StoryOutlineBinding2 ContentBinding, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets bit 0x1 and reports a change; other field ids return false.
      case 0: {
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This layout binds no expressions of its own, so the pass only runs pending bindings of the
    // included content binding.
    executeBindingsOn(contentBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): contentBinding
    flag mapping end*/
}
